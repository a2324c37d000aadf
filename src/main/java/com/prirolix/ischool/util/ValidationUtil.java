package com.prirolix.ischool.util;

import java.util.regex.Pattern;

/**
 * Input format checks; null never passes.
 */
public class ValidationUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /**
     * Only length and characters are checked. A final X may be upper or lower case.
     */
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /**
     * An 11-digit mainland mobile number starting with 1.
     */
    public static boolean validatePhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean validateEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A resident ID number: 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean validateIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }
}
