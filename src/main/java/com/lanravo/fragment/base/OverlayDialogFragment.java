package com.lanravo.fragment.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanravo.util.ViewUtils;

/**
 * Base dialog fragment for Lanravo overlays.
 */
public class OverlayDialogFragment extends DialogFragment {

    /**
     * Determines if fragment should be fullscreen
     */
    private boolean mFullscreen = false;

    /**
     * Constructor
     */
    public OverlayDialogFragment() {

        // Not shown as a dialog by default
        setShowsDialog(false);
    }

    /**
     * Take a view and find a view by id in the hierarchy
     *
     * @param view The source view
     * @param id   The id to search for
     * @return The child view with that Id or null. Must be of type T, or class cast exception.
     */
    public static <T extends View> T byId(final View view, final int id) {
        return ViewUtils.byId(view, id);
    }

    /**
     * Take a view and find a view by id in the hierarchy, with click listener
     *
     * @param view     The source view
     * @param id       The id to search for
     * @param listener The click listener to attach to the found view
     * @return The child view with that Id or null. Must be of type T, or class cast exception.
     */
    public static <T extends View> T byIdWithClick(final View view, final int id, final View.OnClickListener listener) {
        return ViewUtils.byIdWithClick(view, id, listener);
    }

    /**
     * Accessor for mFullscreen flag
     *
     * @return Value of mFullscreen
     */
    public boolean isFullscreen() {
        return mFullscreen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null while showsDialog is false, which the constructor sets as the
        // default. These window steps therefore apply only when this is shown as a dialog.
        if (getDialog() != null) {
            // The window feature has to be requested before DialogFragment sets the dialog's
            // content, which happens after onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The base implementation returns null. Subclasses call this for the window setup above
        // and return their own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Force full screen
        if (getDialog() != null && mFullscreen) {
            // Runs after super.onStart, which shows the dialog, so the full-size layout applies to
            // the visible window. mFullscreen must be set before onStart to take effect.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Cover the root container with a click-catching view, or give linear and scroll roots
     * a click listener that does nothing.
     */
    @Override
    public void onViewCreated(View view, Bundle unused) {
        super.onViewCreated(view, unused);
        // Same click-catching scheme as BaseLanravoFragment: the wrapper sits at index 0 behind all
        // children, and other roots must be ViewGroups.
        View wrapper = new View(getActivity());
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.setOnClickListener(new NoOpClickListener(this));
        if (view instanceof LinearLayout || view instanceof ScrollView) {
            view.setOnClickListener(new NoOpClickListener(this));
        } else {
            ((ViewGroup) view).addView(wrapper, 0);
        }
    }

    /**
     * Tell the user that this is stubbed functionality
     *
     * @param label Specify what they found
     */
    public void placeholderToast(final String label) {
        ViewUtils.placeholderToast(getActivity(), label);
    }

    /**
     * Sets mFullscreen - fullscreen version of the fragment
     *
     * @param fullscreen whether the fragment should fill the screen
     */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
    }
}
