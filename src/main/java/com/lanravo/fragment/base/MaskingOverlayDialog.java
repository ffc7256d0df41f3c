package com.lanravo.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A full-screen overlay dialog for the tutorials: the subclass's view, over which a mask with a
 * hole shows the highlighted part of the screen behind.
 */
public abstract class MaskingOverlayDialog extends OverlayDialogFragment {

    public MaskingOverlayDialog() {
        setFullscreen(true);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return createView(inflater, container, savedInstanceState);
    }
}
