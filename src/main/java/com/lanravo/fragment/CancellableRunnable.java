package com.lanravo.fragment;

/**
 * Base runnable with an armed flag that starts false. cancel clears the flag and arm sets it. run
 * does nothing unless a subclass overrides it.
 */
abstract class CancellableRunnable implements Runnable {
    private boolean armed;

    private CancellableRunnable(VersusFragment versusFragment) {
        this.armed = false;
    }

    CancellableRunnable(VersusFragment versusFragment, byte unused) {
        this(versusFragment);
    }

    public final void cancel() {
        this.armed = false;
    }

    public final void arm() {
        this.armed = true;
    }

    public final boolean isArmed() {
        return this.armed;
    }

    @Override
    public void run() {
    }
}
