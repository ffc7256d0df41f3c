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
 * First of three tutorial overlays. Showing it dismisses steps two and three, plus any earlier
 * step-one instance, so only one step is on screen.
 */
public class TicketzTutorial1Dialog extends MaskingOverlayDialog {

    /**
     * Used both to find an existing instance and to show the new one.
     */
    private static final String TAG = TicketzTutorial1Dialog.class.getCanonicalName();

    ViewGroup mRootView;

    private Runnable mTutorialRunner = new TicketzTutorial1LayoutRunnable(this);

    /**
     * Shows this dialog and ensures the others are dismissed
     *
     * @param fragmentManager the manager used to show the dialog
     */
    public static void show(FragmentManager fragmentManager) {

        // If the manager is not null...
        if (fragmentManager != null) {
            // Dismiss the other dialogs
            TicketzTutorial2Dialog.dismiss(fragmentManager);
            // These helpers dismiss with state loss allowed, so this also works after the activity
            // state is saved.
            TicketzTutorial3Dialog.dismiss(fragmentManager);

            // Check to see if we are already showing this fragment
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                // Retrieve the dialog
                Fragment existingFragment = fragmentManager.findFragmentByTag(TAG);
                // If the dialog is showing, dismiss it
                if (existingFragment instanceof TicketzTutorial1Dialog) {
                    ((TicketzTutorial1Dialog) existingFragment).dismissAllowingStateLoss();
                }//if
            }//if

            // Create a new dialog and show it
            new TicketzTutorial1Dialog().show(fragmentManager, TAG);
        }//if

    }//show

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null. The view is built in onCreateView, which this class overrides directly.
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
        mRootView = (ViewGroup) inflater.inflate(R.layout.skz_dialog_tutorial_1, container, false);

        // Add the click listeners
        byIdWithClick(mRootView, R.id.skz_ticketz_tut1_skip_btn, new TicketzTutorial1DismissListener(this));
        byIdWithClick(mRootView, R.id.skz_ticketz_tut1_next_btn, new TicketzTutorial1NextListener(this));

        // Return the view
        return mRootView;
    }//onCreateView

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending runnable. It is not posted again on resume, only in onActivityCreated.
        mRootView.removeCallbacks(mTutorialRunner);
    }//onPause
}//TicketzTutorial1Dialog
