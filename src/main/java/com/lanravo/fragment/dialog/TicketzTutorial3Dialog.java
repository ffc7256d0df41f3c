package com.lanravo.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanravo.R;
import com.lanravo.fragment.base.MaskingOverlayDialog;

/**
 * Last tutorial step. show removes any existing instance with state loss allowed, then adds a new
 * one; its only button dismisses it.
 */
public class TicketzTutorial3Dialog extends MaskingOverlayDialog {

    /**
     * Used both by dismiss to find the instance and by show to add it.
     */
    private static final String TAG = TicketzTutorial3Dialog.class.getCanonicalName();

    ViewGroup mRootView;

    private Runnable mTutorialRunner = new TicketzTutorial3LayoutRunnable(this);

    /**
     * Helper method to dismiss this dialog
     *
     * @param fragmentManager the manager holding the dialog
     */
    public static void dismiss(FragmentManager fragmentManager) {

        // If the manager is not null...
        if (fragmentManager != null) {
            // Retrieve the dialog
            Fragment existingFragment = fragmentManager.findFragmentByTag(TAG);
            // If the dialog is showing, dismiss it
            if (existingFragment instanceof TicketzTutorial3Dialog) {
                ((TicketzTutorial3Dialog) existingFragment).dismissAllowingStateLoss();
            }//if
        }//if

    }//dismiss

    /**
     * Shows this dialog, dismissing any instance already showing
     *
     * @param fragmentManager the manager used to show the dialog
     */
    public static void show(FragmentManager fragmentManager) {

        // If the manager is not null...
        if (fragmentManager != null) {
            // Dismiss the dialog if it is open
            TicketzTutorial3Dialog.dismiss(fragmentManager);

            // Create a new dialog and show it
            new TicketzTutorial3Dialog().show(fragmentManager, TAG);
        }//if

    }//show

    /**
     * Returns null. The view is built in onCreateView, which this class overrides directly.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }//createView

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Posting needs mRootView, so onCreateView must already have run. The runnable executes on
        // the UI thread after the current work.
        super.onActivityCreated(savedInstanceState);

        // Post the tutorial runnable
        mRootView.post(mTutorialRunner);

    }//onActivityCreated

    /**
     * Window features must be requested before the dialog content is set, hence here. getDialog()
     * is null when the fragment is embedded, and then the window setup is skipped.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Ensure that we can actually configure the dialog
        if(getDialog() != null) {
            // Remove the dialog title
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Set the background to transparent
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Set the dim to 0
            getDialog().getWindow().setDimAmount(0.0f);
        }//if

        // Configure the root view
        mRootView = (ViewGroup) inflater.inflate(R.layout.skz_dialog_tutorial_3, container, false);

        // Add the click listener
        byIdWithClick(mRootView, R.id.skz_ticketz_tut3_start_btn, new TicketzTutorial3DismissListener(this));

        // Return the view
        return mRootView;
    }//onCreateView

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending runnable. It is not posted again on resume, only in onActivityCreated.
        mRootView.removeCallbacks(mTutorialRunner);
    }//onPause
}//TicketzTutorial3Dialog
