package com.lanravo.fragment.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.Timber;

/**
 * Modal progress dialog with a looping loading animation.
 */
public class ProgressModalDialog extends OverlayDialogFragment {

    /** Argument key for message. */
    private static final String ARG_MESSAGE = ".messageString";
    /** Fragment tag. */
    private static final String TAG = ProgressModalDialog.class.getCanonicalName();
    /** Holds a reference to the animation loading image. */
    private AnimationDrawable loadingAnimation;
    /** Holds a reference to the loading image. */
    private ImageView loadingImage;

    /**
     * Create a new {@code ProgressModalDialog} instance.
     */
    public ProgressModalDialog() {
        super();
    }

    /**
     * Three frames of 200 ms each loop indefinitely, a 600 ms cycle. loadingImage must be assigned
     * before this runs.
     */
    private void createAnimation() {

        BitmapDrawable frame1 =  (BitmapDrawable)getResources().getDrawable(R.drawable.loading_dots_0);
        BitmapDrawable frame2 =  (BitmapDrawable)getResources().getDrawable(R.drawable.loading_dots_1);
        BitmapDrawable frame3 =  (BitmapDrawable)getResources().getDrawable(R.drawable.loading_dots_2);
        loadingAnimation = new AnimationDrawable();

        //Set to loop indefinitely
        loadingAnimation.setOneShot(false);

        //Add each anim
        loadingAnimation.addFrame(frame1, 200);
        loadingAnimation.addFrame(frame2, 200);
        loadingAnimation.addFrame(frame3, 200);
        loadingImage.setImageDrawable(loadingAnimation);

        //start anim
        loadingAnimation.start();
    }

    public static void dismiss(FragmentManager fm) {

        ProgressModalDialog.dismissInternal(fm, false);
    }

    public static void dismissAllowStateLoss(FragmentManager fm) {

        ProgressModalDialog.dismissInternal(fm, true);
    }

    /**
     * Looks the dialog up by the shared TAG, so only a dialog shown through show() is found. A
     * null manager or a missing dialog does nothing. On the plain path, exceptions from dismiss
     * are logged and swallowed.
     */
    public static void dismissInternal(FragmentManager fm, Boolean allowStateLoss) {
        if (fm != null) {
            Fragment f = fm.findFragmentByTag(TAG);
            if (f != null && f instanceof DialogFragment) {
                if (allowStateLoss) {
                    ((DialogFragment)f).dismissAllowingStateLoss();
                }
                else {
                    try {
                        ((DialogFragment)f).dismiss();
                    }
                    catch (Exception e) {
                        Timber.e(e, "Tried to dismiss loading dialog, but could not");
                    }
                }
            }
        }
    }

    /**
     * Create a new {@code ProgressModalDialog} instance.
     *
     * @return new {@code ProgressModalDialog} instance.
     */
    public static ProgressModalDialog newInstance() {
        final ProgressModalDialog f = new ProgressModalDialog();
        f.setArguments(new Bundle());

        // Back and outside taps cannot close it, so it must be closed through the static dismiss
        // helpers.
        f.setCancelable(false);

        return f;
    }

    /**
     * Create a new {@code ProgressModalDialog} instance.
     *
     * @param message message to display in the dialog.
     * @return new {@code ProgressModalDialog} instance.
     */
    public static ProgressModalDialog newInstance(final String message) {
        final ProgressModalDialog f = newInstance();
        f.getArguments().putString(ARG_MESSAGE, message);

        return f;
    }

    public static ProgressModalDialog show(FragmentManager fm) {

        // Any earlier instance under TAG is removed first, so at most one is found by that tag.
        dismiss(fm);

        final ProgressModalDialog dialog = newInstance();
        // With a null manager, the dialog is returned without being shown.
        if (fm != null) {
            try {
                dialog.show(fm, TAG);
            }
            catch (final Exception ise) {
                Timber.e("Could not close progress modal", ise);
            }
        }

        return dialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by now, so the zero dim amount can be applied. It leaves the
        // screen behind undimmed.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.f);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView = inflater.inflate(R.layout.fragment_progress_modal, container, false);

        final Bundle args = getArguments();
        // Only newInstance(String) sets a message. Dialogs from show() keep the layout's default
        // text.
        if (args.containsKey(ARG_MESSAGE)) {
            ((TextView)byId(rootView, R.id.skz_progress_message)).setText(args.getString(ARG_MESSAGE));
        }

        // Gets the ImageView from the layout
        loadingImage = byId(rootView, R.id.loading_dots);
        createAnimation();
        return rootView;
    }
}
