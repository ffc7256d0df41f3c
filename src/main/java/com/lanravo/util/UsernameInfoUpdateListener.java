package com.lanravo.util;

/**
 * Told the new username once the update dialog has changed it.
 */
public interface UsernameInfoUpdateListener {
    void updateUsername(String newUsername);
}
