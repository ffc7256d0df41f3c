/*
 * Static entry points let any caller change the React home screen's tab without holding an
 * instance. Every switchToTab overload and gotoStore ends in showTab, which maps the Tab to a name
 * for LanravoModule. Between onStart and onStop the instance is registered on the Otto bus, so its
 * two @Subscribe methods can receive FooterUpdateEvent and UserUpdateEvent, though both bodies are
 * empty. Back presses are declined by returning false, and the React default back handler does
 * nothing.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.events.FooterUpdateEvent;
import com.lanravo.model.events.UserUpdateEvent;
import com.lanravo.react.LanravoModule;
import com.lanravo.stream.MatchType;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.BusProvider;
import com.lanravo.util.UserUtils;

/**
 * Tab switching is passed on to LanravoModule. onCreateView returns null, so this fragment has no
 * view of its own.
 */
public class ReactHomeFragment extends BaseHomeFragment implements DefaultHardwareBackBtnHandler, BackStackMonitor  {

    /**
     * showTab handles all four values. PurchaseEntriesConfirmFragment asks HomeActivity for PLAY
     * by this enum.
     */
    public enum Tab {
        HOME,
        PLAY,
        STORE,
        LEAGUES
    }

    /**
     * MATCH_STREAM and STREAM hold the same string.
     */
    public static final String MATCH_STREAM = "stream";
    public static final String STOREFRONT = "STOREFRONT";
    public static final String LIST = "LIST";
    public static final String LEAGUES = "LEAGUES";
    public static final String STREAM = "stream";
    public static final String LEAGUESDETAIL = "LEAGUESDETAIL";
    private ReactRootView mReactRootView;

    ApiClient mApi;

    private Fragment mCurrentFragmentTab = new Fragment();
    public static Tab mCurrentTab;

    @Override
    public void invokeDefaultOnBackPressed() {
        // do nothing
    }

    public static void switchToTab(Tab tab) {
        switchToTab(tab, false);
    }

    /**
     * The overloads default the flag to false and args to null.
     */
    public static void switchToTab(Tab tab, boolean showCashLeaguesStoreTabFirst) {
        switchToTab(tab, null, showCashLeaguesStoreTabFirst);
    }

    public static void switchToTab(Tab tab, Bundle args, boolean showCashLeaguesStoreTabFirst) {
        showTab(tab, args, showCashLeaguesStoreTabFirst);
    }

    /**
     * args and showCashLeaguesStoreTabFirst are accepted, but neither changes which string is
     * sent. A null tab makes the switch throw NullPointerException.
     */
    public static void showTab(Tab tab, Bundle args, boolean showCashLeaguesStoreTabFirst) {


        // Only LEAGUES sends a constant; the other cases send literals. Renaming the LEAGUES
        // constant's value changes what reaches LanravoModule.
        switch (tab) {
            case STORE:
                LanravoModule.switchToTab("STORE");
                break;
            case PLAY:
                LanravoModule.switchToTab("PLAY");

                break;
            case LEAGUES:
                LanravoModule.switchToTab(LEAGUES);
                break;
            case HOME:
                LanravoModule.switchToTab("HOME");
                break;
        }
    }

    public ReactHomeFragment() {
    }

    @Override
    public String getTitle() {
        return "Home";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment on which no React root view was ever set.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onBackPressed() {
        // Returning false declines the press, unlike the purchase fragments, which return true.
        return false;
    }

    private void showAwardedTrophiesAsBadge() {
    }

    public void showList(MatchType type) {
    }

    /**
     * Always switches to STORE; page does not affect the call.
     */
    public static void gotoStore(int page) {
        switchToTab(Tab.STORE);
    }

    public void setupFooter(View view) {
    }

    @com.squareup.otto.Subscribe
    public void updateFooter(FooterUpdateEvent fuEvent) {
    }

    @Override
    public void onStart() {
        super.onStart();

        // register this instance with the event bus
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        // Because registration spans only the started state, events posted while stopped do not
        // reach this instance.
        super.onStop();

        // unregister this instance from the event bus
        BusProvider.getInstance().unregister(this);
    }

    public void updateUser() {
        // Passes the host activity to UserUtils. This is separate from the same-named subscriber
        // below that takes a UserUpdateEvent.
        UserUtils.updateUser(getActivity());
    }

    @com.squareup.otto.Subscribe
    public void updateUser(UserUpdateEvent uuEvent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setStorePageIndex(int pageIndex){
    }

    public void setNextStoreTab(int tab) {
    }



}
