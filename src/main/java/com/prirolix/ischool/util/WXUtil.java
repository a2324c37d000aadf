package com.prirolix.ischool.util;

import com.calmeto.utils.Md5Util;

import java.security.SecureRandom;

/**
 * Values of a WeChat pay request.
 */
public class WXUtil {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random 32-digit lowercase hex string.
     */
    public static String genNonceStr() {
        // The random long is hashed so the nonce has a fixed length and holds only hex characters.
        return Md5Util.encode(String.valueOf(RANDOM.nextLong()));
    }

    /**
     * The current time in seconds.
     */
    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
