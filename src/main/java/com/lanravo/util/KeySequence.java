package com.lanravo.util;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The last key codes pressed, at most capacity of them, oldest first.
 */
public class KeySequence {
    private final int capacity;
    private final ArrayDeque<Integer> keys = new ArrayDeque<>();

    public KeySequence(int capacity) {
        this.capacity = capacity;
    }

    public void addKeyPress(int keyCode) {
        if (keys.size() == capacity) {
            keys.removeFirst();
        }
        keys.addLast(keyCode);
    }

    /**
     * True when the kept keys are exactly the given sequence, oldest first.
     */
    public boolean equals(Integer[] sequence) {
        return Arrays.equals(keys.toArray(new Integer[0]), sequence);
    }
}
