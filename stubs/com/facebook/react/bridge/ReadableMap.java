/*
 * Stand-in for React Native's com.facebook.react.bridge.ReadableMap: a JavaScript object handed to Java.
 */
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
