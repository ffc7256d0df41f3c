/*
 * Drives the home-screen match feed: a loader with id 0 produces the list of adapter items, and
 * each delivery replaces the RecyclerView adapter with a new MatchStreamAdapter2 built around that
 * data. A refresh asks ApiClient to update the user's matches and posts a UserUpdateEvent, while a
 * MatchesLoadedEvent received through SingletonBus restarts the loader so the feed is rebuilt. The
 * fragment also acts as every listener the adapter needs, turning item taps into navigation to
 * replays, match start, filtered lists, the play tab, scoreboards and PLOW screens, the last two
 * only while an activity is attached.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.activity.EventScoreboardActivity;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.PLOWActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.SingletonBus;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.model.Match;
import com.lanravo.model.events.MatchesLoadedEvent;
import com.lanravo.model.events.UserUpdateEvent;
import com.lanravo.stream.CompleteViewHolder;
import com.lanravo.stream.MatchType;
import com.lanravo.stream.YourTurnViewHolder;
import com.lanravo.util.BusProvider;
import com.lanravo.util.MatchJoinController;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

import java.util.ArrayList;

/**
 * Fragment responsible for displaying the match feed on the home screen.
 */
public class MatchStreamFragment extends RecyclerViewFragment implements LoaderManager.LoaderCallbacks<ArrayList<AdapterItem>>, SwipeRefreshLayout.OnRefreshListener,
        CompleteViewHolder.StreamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener, StreamAdapter.ReplayListener,
        StreamAdapter.MatchListener, StreamAdapter.MoreListener {

    SwipeRefreshLayout refreshLayout;
    /**
     * Set in onCreateView, which the Fragment lifecycle runs before onActivityCreated, so it is
     * available when refresh is first called there.
     */
    private ApiClient mAPIClient;

    @Override
    public Loader<ArrayList<AdapterItem>> onCreateLoader(int id, Bundle args) {
        return new MatchStreamLoader2(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<AdapterItem>> loader, ArrayList<AdapterItem> data) {
        // A new adapter is created for each load rather than updating the current one; this
        // fragment is passed as the adapter's host and as all five listeners.
        setAdapter(new MatchStreamAdapter2(this, data, this, this, this, this, this));
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AdapterItem>> loader) {
        // On reset the adapter is rebuilt without data, dropping its references to the loader's
        // old list.
        setAdapter(new MatchStreamAdapter2(this, this, this, this, this, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader 0 if one survives, and refresh then asks the server
        // for fresh data.
        getLoaderManager().initLoader(0, null, this);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is limited to the resumed period, so onMatcheUpdated only restarts the
        // loader while the fragment is in the foreground.
        SingletonBus.INSTANCE.register(this);
        SingletonBus.INSTANCE.setPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        SingletonBus.INSTANCE.unregister(this);
        SingletonBus.INSTANCE.setPaused(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_match_stream, container, false);

        setRecyclerView(byId(v, R.id.match_stream));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = byId(v, R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        mAPIClient = ApiClient.getInstance(getActivity());
        // A saved state bundle is handed to the adapter constructor; without one the adapter
        // starts empty until the loader delivers.
        if (savedInstanceState != null) {
            setAdapter(new MatchStreamAdapter2(this, savedInstanceState, this, this, this, this, this));
        } else {
            setAdapter(new MatchStreamAdapter2(this, this, this, this, this, this));
        }

        return v;
    }

    @Override
    public void onRefresh() {
        refresh();

        // The loader is restarted at once so local data reloads without waiting for the server
        // update; any later MatchesLoadedEvent restarts it again.
        getLoaderManager().restartLoader(0, null, this);

        // Posts MatchStreamRefreshRunnable 3000 ms later on the looper of the calling thread, to
        // which the new Handler is bound.
        new Handler().postDelayed(new MatchStreamRefreshRunnable(this), 3000L);
    }

    /**
     * Starts an update of the user's matches and posts a UserUpdateEvent on BusProvider's bus; the
     * list itself is reloaded by the loader, not here.
     */
    public void refresh() {
        mAPIClient.updateUserMatches(null);
        BusProvider.getInstance().post(new UserUpdateEvent());
    }

    @com.squareup.otto.Subscribe
    public void onMatcheUpdated(MatchesLoadedEvent event) {
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void deleteAndRefreshMatches(String pId) {
        // Deletes first, then refreshes so the feed reflects the removal.
        mAPIClient.deleteMatch(pId);
        refresh();
    }

    public void showList(MatchType pType) {
        FilteredStreamFragment fragment = FilteredStreamFragment.newInstance(pType);

        // Uses the home activity's fragment manager through the static accessor, not this
        // fragment's own, and hides the fragment tagged "stream" beneath the new list.
        FragmentManager fm = HomeActivity.getHomeActivity().getSupportFragmentManager();
        Fragment currentFragment = fm.findFragmentByTag("stream");

        // The four animations are enter, exit, pop-enter and pop-exit: the list slides up in, the
        // stream stays still, and on back the list slides down out. Adding to the back stack lets
        // back remove the list and show the stream again.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.none, 0, R.anim.slide_out_down)
                .add(R.id.inner_fragment_content, fragment, "LIST")
                .hide(currentFragment)
                .addToBackStack("LIST")
                .commit();
    }

    @Override
    public void launchReplay(Match pMatch) {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            // Returns to the home screen first so the replay is pushed on top of it.
            activity.navigateHome();
            activity.navigateTo(WatchReplayFragment.newInstance(pMatch));
        }
    }

    @Override
    public void launchMatch(Match match) {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            MatchJoinController.startMatch(null, match, (HomeActivity)getActivity());
        }
    }

    @Override
    public void launchMore(MatchType pType) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof HomeActivity) {
            HomeActivity home = (HomeActivity) activity;
            // Only opens the list when this fragment is the activity's current tab, so a tap from
            // a hidden stream does nothing.
            if (home.mCurrentFragmentTab == this) {
                showList(pType);
            }
        }
    }

    @Override
    public void showTournamentsList(Match match) {
        // The match argument is ignored; the play tab is opened in every case.
        ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.PLAY, null, true);
    }

    @Override
    public void showLeaderboards(Match match) {
        if(getActivity() != null) {
            Intent plowIntent = new Intent(getActivity(), EventScoreboardActivity.class);
            plowIntent.putExtra(EventScoreboardActivity.MATCH, match);
            getActivity().startActivity(plowIntent);
        }
    }

    @Override
    public void showReplays(Match match) {
        if(getActivity() != null) {
            Intent plowIntent = new Intent(getActivity(), PLOWActivity.class);
            plowIntent.putExtra(PLOWActivity.PLOW_MATCH, match);
            plowIntent.putExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.SHOW_REPLAY);
            getActivity().startActivity(plowIntent);
        }
    }
}
