package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.util.LanravoPreferences;

/**
 * Navigation drawer menu. All items share one click listener, and the hosting Activity must
 * implement NavigationDrawerCallbacks.
 */
public class MenuDrawerFragment extends Fragment {

    protected View.OnClickListener mListener = new MenuNavItemClickListener(this);

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    MenuDrawerFragment.NavigationDrawerCallbacks mCallbacks;

    /**
     * A reference to the drawer
     */
    private DrawerLayout mDrawerLayout;

    /**
     * A pointer to the container view
     */
    private View mFragmentContainerView;

    private int mCurrentSelectedPosition = 0;
    private boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;

    public MenuDrawerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        try {
            // A host of the wrong type fails at attach time with a clearer message instead of
            // failing later on first use.
            mCallbacks = (MenuDrawerFragment.NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // Each of these seven views must exist in the layout; otherwise findViewById returns null
        // and setOnClickListener throws.
        View ticketz = view.findViewById(R.id.menu_ticketz);
        ticketz.setOnClickListener(mListener);

        View friends = view.findViewById(R.id.menu_friends);
        friends.setOnClickListener(mListener);

        View profile = view.findViewById(R.id.menu_profile);
        profile.setOnClickListener(mListener);

        View myTrophys = view.findViewById(R.id.menu_trophies);
        myTrophys.setOnClickListener(mListener);

        View account = view.findViewById(R.id.menu_account);
        account.setOnClickListener(mListener);

        View help = view.findViewById(R.id.menu_help);
        help.setOnClickListener(mListener);

        View exit = view.findViewById(R.id.menu_exit);
        exit.setOnClickListener(mListener);

        // if we can't quit the sdk, just hide the quit button
        if (!LanravoPreferences.instance(getActivity()).isExitAllowed()) {
            // Only the surrounding frame is hidden; the exit view keeps its listener.
            view.findViewById(R.id.menu_exit_frame).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment no longer holds the Activity.
        mCallbacks = null;
    }

    /**
     * Call this only while attached, because getActivity() must be non-null. The shadow is drawn
     * on the END edge.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.END);
    }

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavItemSelected(int position);
}
}
