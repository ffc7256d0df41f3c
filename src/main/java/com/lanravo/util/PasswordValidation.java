package com.lanravo.util;

import com.lanravo.R;

/**
 * A password has at least MIN_LENGTH characters, with at least one letter and one digit.
 * getErrorMessageResourceId names the rule that the last isValid call failed.
 */
public final class PasswordValidation {
    static final int MIN_LENGTH = 6;
    private static int errorMessageResourceId = R.string.skz_password_not_valid;

    private PasswordValidation() {
    }

    public static synchronized boolean isValid(String password) {
        if (password == null || password.length() < MIN_LENGTH) {
            errorMessageResourceId = R.string.skz_password_too_short;
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        errorMessageResourceId = R.string.skz_password_not_valid;
        return letter && digit;
    }

    public static synchronized int getErrorMessageResourceId() {
        return errorMessageResourceId;
    }
}
