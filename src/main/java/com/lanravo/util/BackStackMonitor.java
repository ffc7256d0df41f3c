package com.lanravo.util;

/**
 * A fragment that handles Back itself; HomeActivity asks the visible one first.
 */
public interface BackStackMonitor {
    /**
     * @return true when the press was consumed
     */
    boolean onBackPressed();
}
