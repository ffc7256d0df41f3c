package com.lanravo.fragment;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface MenuDrawerFragment$NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavItemSelected(int position);
}
