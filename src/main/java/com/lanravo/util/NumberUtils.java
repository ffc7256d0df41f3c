package com.lanravo.util;

import java.text.NumberFormat;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * 1 gives "1st", 2 "2nd", 3 "3rd", 11 to 13 "th", 21 "21st".
     */
    public static String ordinal(int number) {
        int lastTwo = Math.abs(number) % 100;
        String suffix;
        if (lastTwo >= 11 && lastTwo <= 13) {
            suffix = "th";
        } else {
            switch (lastTwo % 10) {
                case 1:
                    suffix = "st";
                    break;
                case 2:
                    suffix = "nd";
                    break;
                case 3:
                    suffix = "rd";
                    break;
                default:
                    suffix = "th";
            }
        }
        return number + suffix;
    }

    /**
     * Whole Ticketz with grouping, e.g. 12345 gives "12,345".
     */
    public static String formatTicketz(long amount) {
        return NumberFormat.getIntegerInstance().format(amount);
    }
}
