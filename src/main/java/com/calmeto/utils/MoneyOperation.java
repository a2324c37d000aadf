/*
 * Each operand goes through Double.toString, so it is the shortest decimal that prints as that
 * double; 0.1 + 0.2 then gives 0.3, not 0.30000000000000004.
 */
package com.calmeto.utils;

import java.math.BigDecimal;

/**
 * Decimal arithmetic on prices without binary rounding errors (12.5 * 3 = 37.5).
 */
public class MoneyOperation {

    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
