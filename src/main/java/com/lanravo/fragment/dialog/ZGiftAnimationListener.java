package com.lanravo.fragment.dialog;

/**
 * Implemented by a target fragment that wants to know when the Z gift animation has finished.
 */
public interface ZGiftAnimationListener {
    void onZGiftAnimationComplete();
}
