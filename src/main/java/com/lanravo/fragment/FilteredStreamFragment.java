/*
 * Lists the matches of one MatchType, given as the "type" argument, and titles the screen by that
 * type. Loader 0 builds a MatchStreamLoader for the type. Each finished load replaces the adapter
 * with a new MatchStreamAdapter that uses this fragment as all four of its listeners. Those
 * callbacks route row actions to starting a match, a replay, a leaderboard activity or the play
 * tab. Deleting a match restarts the loader with the same arguments and posts a UserUpdateEvent.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.activity.EventScoreboardActivity;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.PLOWActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.model.Match;
import com.lanravo.model.events.UserUpdateEvent;
import com.lanravo.stream.CompleteViewHolder;
import com.lanravo.stream.MatchType;
import com.lanravo.stream.YourTurnViewHolder;
import com.lanravo.util.BusProvider;
import com.lanravo.util.MatchJoinController;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.StreamAdapter;

import java.util.ArrayList;

public class FilteredStreamFragment extends RecyclerViewFragment implements LoaderManager.LoaderCallbacks<ArrayList<AdapterItem>>, CompleteViewHolder.StreamButtonsListener, YourTurnViewHolder.CustomLeaderboardListener,
        StreamAdapter.MatchListener, StreamAdapter.ReplayListener {

    /**
     * onCreateLoader and onCreateView both read the type back from the "type" key, so this
     * fragment expects to be created through this factory.
     */
    public static FilteredStreamFragment newInstance(MatchType type) {
        FilteredStreamFragment f = new FilteredStreamFragment();

        Bundle args = new Bundle();
        args.putParcelable("type", type);
        f.setArguments(args);

        return f;
    }

    @Override
    public void deleteAndRefreshMatches(final String pId) {
        ApiClient client = ApiClient.getInstance(getActivity());
        client.deleteMatch(pId);
        client.updateUserMatches(null);
        getLoaderManager().restartLoader(0, getArguments(), this);
        BusProvider.getInstance().post(new UserUpdateEvent());
    }

    public void dismissSelf() {
        // A fragment detached from its activity does nothing; otherwise the top back stack entry
        // is popped synchronously.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Override
    public void launchMatch(Match match) {
        // Only a HomeActivity host can start a match; in any other host this call does nothing.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            MatchJoinController.startMatch(null, match, (HomeActivity) getActivity());
        }
    }

    @Override
    public void launchReplay(Match match) {
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).navigateHome();
            ((HomeActivity) getActivity()).navigateTo(WatchReplayFragment.newInstance(match));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with id 0 and delivers its latest data, as after a
        // configuration change; otherwise it calls onCreateLoader with these arguments.
        getLoaderManager().initLoader(0, getArguments(), this);
    }

    @Override
    public Loader<ArrayList<AdapterItem>> onCreateLoader(int id, Bundle args) {
        // args is the bundle given to initLoader or restartLoader, which is always getArguments
        // here.
        MatchType type = (MatchType) args.getParcelable("type");
        return new MatchStreamLoader(getActivity(), type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_match_stream_filtered, container, false);

        ImageView bg = byId(view, R.id.skz_stream_filtered_bg);
        Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bg);

        TextView title = byId(view, R.id.title);

        MatchType type = getArguments().getParcelable("type");
        // A type not listed here keeps whatever title the layout sets.
        switch (type) {
            case YOUR_TURN:
                title.setText(R.string.skz_your_turn);
                break;
            case PENDING:
                title.setText(R.string.skz_pending);
                break;
            case COMPLETED:
                title.setText(R.string.skz_complete);
                break;
        }

        byIdWithClick(view, R.id.close, new DismissClickListener(this));

        setRecyclerView(byId(view, R.id.match_stream));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        // With saved state the adapter is rebuilt from the bundle so rows show at once;
        // onLoadFinished replaces it when loader data arrives.
        if (savedInstanceState != null) {
            setAdapter(new MatchStreamAdapter(savedInstanceState, this, this, this, this));
        } else {
            setAdapter(new MatchStreamAdapter(this, this, this, this));
        }
        return view;
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<AdapterItem>> loader, ArrayList<AdapterItem> data) {
        // Each result replaces the whole adapter instead of updating the existing one.
        setAdapter(new MatchStreamAdapter(data, this, this, this, this));
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<AdapterItem>> loader) {
        // An empty adapter drops any reference to the data of the reset loader.
        setAdapter(new MatchStreamAdapter(this, this, this, this));
    }

    @Override
    public void showLeaderboards(Match match) {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), EventScoreboardActivity.class);
            i.putExtra(EventScoreboardActivity.MATCH, match);
            getActivity().startActivity(i);
        }
    }

    @Override
    public void showReplays(Match match) {
        if (getActivity() != null) {
            Intent i = new Intent(getActivity(), PLOWActivity.class);
            i.putExtra(PLOWActivity.PLOW_MATCH, match);
            i.putExtra(PLOWActivity.PLOW_TYPE, PLOWActivity.SHOW_REPLAY);
            getActivity().startActivity(i);
        }
    }

    @Override
    public void showTournamentsList(Match match) {
        // Switches the home screen to the PLAY tab through a static call, then pops this fragment
        // off the back stack.
        ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.PLAY, null, true);
        dismissSelf();
    }
}
