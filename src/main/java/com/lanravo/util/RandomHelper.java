package com.lanravo.util;

import java.security.SecureRandom;

public final class RandomHelper {
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomHelper() {
    }

    /**
     * Twelve characters, letters and digits alternating, so it passes PasswordValidation.
     */
    public static String generateTempPassword() {
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            String pool = i % 2 == 0 ? LETTERS : DIGITS;
            password.append(pool.charAt(RANDOM.nextInt(pool.length())));
        }
        return password.toString();
    }
}
