package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.leaderboard.PlaceholderPlayer;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;

/**
 * The Leagues tab. Its home shows the started cash and Z leaderboards, each with the user's
 * neighbourhood; tapping one opens it in a detail instance of this fragment, a list of all its
 * players that pages in more as it scrolls.
 */
public class LeaderboardFragment extends RecyclerViewFragment {

    private static final String ARG_LEADERBOARD = "leaderboard";
    private static final String DETAIL_TAG = "LEAGUESDETAIL";
    static final int PAGE_SIZE = 50;
    /** The most players the detail list keeps while paging. */
    private static final int MAX_PLAYERS = 100;

    Leaderboard mLeaderboard;
    List<Leaderboard.Player> mPlayers = new ArrayList<>();
    /** -1 while a page above loads, 1 while one below loads, else 0. */
    int loadingDirection;
    /** The rows of a home card. */
    int itemsInView = 3;
    boolean mFirstLoad = true;
    String mFirstPlayerId;
    String mLastPlayerId;
    boolean mHasSeen;
    LayoutInflater mInflater;
    LanravoApi mLanravoApi;
    LinearLayoutManager mLayoutMgr;
    View mLoading;
    TextView mTimeLeft;
    User mUser;
    LanravoUserPreferences userPrefs;

    private View mRootView;
    private final Runnable mCountdown = new LeaderboardCountdownRunnable(this);

    public static LeaderboardFragment newInstance() {
        return new LeaderboardFragment();
    }

    private boolean isDetail() {
        return getArguments() != null && getArguments().containsKey(ARG_LEADERBOARD);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        userPrefs = LanravoUserPreferences.instance(activity);
        mUser = userPrefs.getUser();
        mHasSeen = userPrefs.hasSeenLeaderboard();
        mLanravoApi = ApiClient.getInstance(activity).api();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = inflater.inflate(R.layout.skz_fragment_leaderboard, container, false);
        mLoading = byId(mRootView, R.id.skz_leaderboard_loading);
        mTimeLeft = byId(mRootView, R.id.skz_leaderboard_time_left);

        RecyclerView recyclerView = byId(mRootView, R.id.skz_leaderboard_players);
        mLayoutMgr = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutMgr);
        setRecyclerView(recyclerView);

        if (isDetail()) {
            mLeaderboard = getArguments().getParcelable(ARG_LEADERBOARD);
            sortPrizes(mLeaderboard);
            recyclerView.addOnScrollListener(new LeaderboardScrollListener(this));
            byId(mRootView, R.id.skz_leaderboard_details).setVisibility(View.VISIBLE);
            reloadLeaderboard(null);
        } else {
            reloadHomeLeaderboard();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDetail()) {
            mTimeLeft.post(mCountdown);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimeLeft.removeCallbacks(mCountdown);
    }

    /** Asks for the leaderboards again; the answer decides what the home shows. */
    public void reloadHomeLeaderboard() {
        mLoading.setVisibility(View.VISIBLE);
        mLanravoApi.getLeaderboards(new LeaderboardsCallback(this, getFragmentManager(), getActivity()));
    }

    /**
     * Loads the players again from the top: in a detail instance, of the given leaderboard or
     * (null) the one shown; in the home, of both home leaderboards.
     */
    public void reloadLeaderboard(Leaderboard leaderboard) {
        if (!isDetail()) {
            reloadHomeLeaderboard();
            return;
        }
        if (leaderboard != null) {
            mLeaderboard = leaderboard;
        }
        mPlayers = new ArrayList<>();
        mFirstLoad = true;
        mFirstPlayerId = null;
        mLastPlayerId = null;
        loadingDirection = 0;
        mLoading.setVisibility(View.VISIBLE);
        mLanravoApi.getLeaderboard(mLeaderboard.getId(), PAGE_SIZE, null, null, null, getPlayersCallback());
    }

    /** The callback that merges a page of players into the detail list. */
    Callback<Leaderboard.Player[]> getPlayersCallback() {
        FragmentActivity activity = getActivity();
        return new LeaderboardPlayersCallback2(this, activity, activity);
    }

    /** The home: a card for each started leaderboard with the rows around the user. */
    void setupHome(Leaderboard cash, Leaderboard free) {
        byId(mRootView, R.id.skz_leaderboard_unlock).setVisibility(View.GONE);
        byId(mRootView, R.id.skz_leaderboard_home).setVisibility(View.VISIBLE);
        setupCard(cash, R.id.skz_leaderboard_cash_card, R.id.skz_leaderboard_cash_players,
                cash == null ? null : new ShowCashLeaderboardListener(this, cash));
        setupCard(free, R.id.skz_leaderboard_z_card, R.id.skz_leaderboard_z_players,
                free == null ? null : new ShowLeaderboardListener(this, free));
    }

    private void setupCard(Leaderboard leaderboard, int cardId, int playersId, View.OnClickListener listener) {
        View card = byId(mRootView, cardId);
        if (leaderboard == null) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        card.setOnClickListener(listener);
        sortPrizes(leaderboard);
        ViewGroup players = byId(card, playersId);
        players.removeAllViews();
        FragmentActivity activity = getActivity();
        mLanravoApi.getLeaderboard(leaderboard.getId(), PAGE_SIZE, null, null, null,
                new LeaderboardPlayersCallback(this, activity, activity, leaderboard, players));
    }

    /** Opens the leaderboard's full list over the home. */
    void showLeaderboard(Leaderboard leaderboard) {
        LeaderboardFragment detail = new LeaderboardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_LEADERBOARD, leaderboard);
        detail.setArguments(args);
        getFragmentManager().beginTransaction()
                .add(R.id.inner_fragment_content, detail, DETAIL_TAG)
                .hide(this)
                .addToBackStack(DETAIL_TAG)
                .commit();
    }

    /** Tells how many more games unlock the leagues. */
    void showUnlock(Leaderboard leaderboard, int gamesToUnlock) {
        byId(mRootView, R.id.skz_leaderboard_home).setVisibility(View.GONE);
        TextView unlock = byId(mRootView, R.id.skz_leaderboard_unlock);
        unlock.setText(getString(R.string.skz_leaderboard_unlock_a) + " " + gamesToUnlock + " "
                + getString(R.string.skz_leaderboard_unlock_b));
        unlock.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private void sortPrizes(Leaderboard leaderboard) {
        Collections.sort(leaderboard.getPrizes(), new PrizePlaceComparator(this));
    }

    /** The players of the list that are not placeholders. */
    List<Leaderboard.Player> removePlaceholders(List<Leaderboard.Player> players) {
        List<Leaderboard.Player> real = new ArrayList<>(players.size());
        for (Leaderboard.Player player : players) {
            if (!(player instanceof PlaceholderPlayer)) {
                real.add(player);
            }
        }
        return real;
    }

    /**
     * The players once each (by id), by place. Past MAX_PLAYERS, the end away from the page just
     * loaded is cut: the bottom after a page above (-1), the top after a page below (1).
     */
    List<Leaderboard.Player> sortAndRemoveExtraPlayers(List<Leaderboard.Player> players, int direction) {
        Map<Object, Leaderboard.Player> unique = new LinkedHashMap<>();
        for (Leaderboard.Player player : players) {
            unique.put(player.getId() != null ? player.getId() : player, player);
        }
        List<Leaderboard.Player> sorted = new ArrayList<>(unique.values());
        Collections.sort(sorted, new Comparator<Leaderboard.Player>() {
            @Override
            public int compare(Leaderboard.Player a, Leaderboard.Player b) {
                return a.getPlace() - b.getPlace();
            }
        });
        if (sorted.size() > MAX_PLAYERS) {
            if (direction == -1) {
                sorted = new ArrayList<>(sorted.subList(0, MAX_PLAYERS));
            } else if (direction == 1) {
                sorted = new ArrayList<>(sorted.subList(sorted.size() - MAX_PLAYERS, sorted.size()));
            }
        }
        return sorted;
    }
}
