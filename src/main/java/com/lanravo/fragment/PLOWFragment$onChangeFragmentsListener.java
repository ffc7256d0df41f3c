package com.lanravo.fragment;

/**
 * Host activities must implement this; onAttach rejects any that don't.
 */
public interface PLOWFragment$onChangeFragmentsListener {

    public void showReplays();
}
