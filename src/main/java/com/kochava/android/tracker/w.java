/*
 * Holds three public strings set from the constructor's key, value and category; the c_2 argument
 * is ignored, and a null argument replaces the empty default.
 */
package com.kochava.android.tracker;

public final class w {

    public String a;
    public String b;
    public String c;

    public w(final c_2 unused, final String key,
            final String value, final String category) {
        this.a = "";
        this.b = "";
        this.c = "";

        this.a = key;
        this.b = value;
        this.c = category;
    }
}
