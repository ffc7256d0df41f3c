package com.lanravo.fragment.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanravo.activity.LanravoActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ViewUtils;

/**
 * Base Fragment for use within the Lanravo component
 */
public abstract class BaseLanravoFragment extends Fragment {

    /**
     * Take a view and find a view by id in the hierarchy
     *
     * @param view The source view
     * @param id   The id to search for
     * @return The child view with that Id or null. Must be of type T, or class cast exception.
     */
    public <T extends View> T byId(final View view, final int id) {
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
    public <T extends View> T byIdWithClick(final View view, final int id, final View.OnClickListener listener) {
        return ViewUtils.byIdWithClick(view, id, listener);
    }

    /**
     * Return the page title for any Fragment.
     *
     * @return "none" by default. Override to provide a title.
     */
    public String getTitle() {
        return "none";
    }

    /**
     * Dismisses the ProgressModalDialog if a fragment manager is available and usable.
     */
    public void hideProgressModal() {
        // Does nothing when there is no fragment manager or when fm.isDestroyed() returns true; otherwise
        // ProgressModalDialog handles the dismissal.
        final FragmentManager fm = getFragmentManager();
        if (fm != null && !fm.isDestroyed()) {
            ProgressModalDialog.dismiss(fm);
        }
    }

    /**
     * Navigate to the given fragment
     */
    public void navigateTo(final Fragment fragment) {
        final FragmentActivity activity = getActivity();
        // Ignored when detached or when the host is not a LanravoActivity, so calls from other
        // hosts have no effect.
        if (!isDetached() && activity instanceof LanravoActivity) {
            ((LanravoActivity) activity).navigateTo(fragment);
        }
    }

    /**
     * Covers the root container with a click-catching view, or sets a click listener
     * on linear and swipe-refresh roots.
     */
    @Override
    public void onViewCreated(View view, Bundle unused) {
        super.onViewCreated(view, unused);
        // Full-size view that catches clicks landing on empty parts of the root. It is only added
        // for roots that are neither linear nor swipe-refresh layouts.
        View wrapper = new View(getActivity());
        wrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.setOnClickListener(new BaseFragmentClickListener(this));
        // Linear and swipe-refresh roots get the listener directly. Any other root must be a
        // ViewGroup, or the cast throws ClassCastException. There the wrapper goes in at index 0,
        // behind every child, so it only gets clicks no child takes.
        if ((view instanceof LinearLayout) || (view instanceof SwipeRefreshLayout)) {
            view.setOnClickListener(new BaseFragmentClickListener(this));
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
     * popup the associated alert dialog
     *
     * @param dialog The dialog to popup
     */
    public void showDialog(final DialogFragment dialog) {
        // Uses the activity's support fragment manager with the tag "dialog". Skipped when there
        // is no activity or the fragment is detached.
        if (getActivity() != null && !isDetached()) {
            dialog.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Shows the ProgressModalDialog with this fragment's fragment manager.
     */
    public void showProgressModal() {
        // Unlike hideProgressModal, the manager is passed on without a null check.
        ProgressModalDialog.show(getFragmentManager());
    }
}
