package com.lanravo.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.event.EventScoreboardItemAdapter;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.DateUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import retrofit.Callback;

/**
 * Scoreboard for a live-event match: onCreate fetches the match, MatchCallback then fetches its
 * tournament, and createList fills the screen from a tournament, match and user.
 */
public class EventScoreboardActivity extends LanravoActivity {

  /**
   * Paging directions; sortAndRemoveExtraPlayers trims the list only for LOAD_UP and LOAD_DOWN,
   * never for LOAD_NONE.
   */
  static final int LOAD_NONE = 0;
  static final int LOAD_UP = -1;
  static final int LOAD_DOWN = 1;
  /* package */ int loadingDirection = LOAD_NONE;
  public static final String MATCH = "plow_match";
  /* package */ UserApi userAPI;
  /* package */ User mUser;
  /* package */ Player mPlayer;
  /* package */ Match mMatch;
  /* package */ Tournament mTournament;
  /* package */ Button playAgainButton;
  /* package */ ArrayList<Player> mPlayers = new ArrayList<>();
  /* package */ RecyclerView mRecyclerView;
  /* package */ LinearLayoutManager mLayoutMgr;
  /* package */ Handler mHandler;

  private String requestTransactionId = UUID.randomUUID().toString();
  private CountDownTimer liveEventCountDownTimer;

  /**
   * Builds the leaderboard view and supporting items.  Calls the recyclerview adapter to put the
   * player data on the screen.
   *
   * @param tournament
   *     - the data for the event from the server
   * @param user
   *     - the user playing the event
   */
  final void createList(Tournament tournament, Match match, User user) {
    // This lookup and the sort below read the mMatch and mUser fields set earlier, not the
    // parameters; mUser takes the user parameter only afterwards.
    this.mPlayer = getMyPlayer(this.mMatch.getPlayers());
    //removes duplicate players and sorts the player list.
    List<Player> sortedPlayers = sortAndRemoveExtraPlayers(mUser.getId(),
        mMatch.getPlayers(), loadingDirection);
    // Appends to mPlayers; entries it already holds are kept.
    mPlayers.addAll(sortedPlayers);
    mTournament = tournament;
    mUser = user;
    TextView event = (TextView) findViewById(R.id.skz_leaderboard_league);
    TextView ends = (TextView) findViewById(R.id.skz_leaderboard_ends);
    // Must follow the mTournament assignment, since the timer reads that tournament's start and
    // end dates.
    launchTimerEndDate(ends);
    if (tournament == null || tournament.getLiveEvent() == null
        || tournament.getLiveEvent().getEnd() == null) {
      ends.setText("");
    } else {
      ends.setText(getString(R.string.skz_leaderboard_ends_little) + tournament.getLiveEvent()
          .getEnd());
    }
    AutoResizeTextView winnings = (AutoResizeTextView) findViewById(
        R.id.leader_header_guaranteed);
    String winningsString = "";
    // A custom prize at position 1 names the header and takes precedence over cash and Z prizes;
    // custom prizes with no position 1 leave the header empty.
    if (tournament.getCustomPrizes().size() != 0) {
      for (Tournament.CustomPrize customPrizeVO : tournament.getCustomPrizes()) {
        if (customPrizeVO.getPosition() == 1) {
          winningsString = customPrizeVO.getName();
          break;
        }
      }
    } else if (tournament.getPrizes().size() != 0) {
      // With a zero cash total the header shows the Z total after the Z label instead.
      winningsString = tournament.getTotalCashPrize() == 0 ? getString(R.string.skz_user_balance_spinner_z)+ tournament.getTotalZPrize(): getString(R.string.skz_leader_winnings_cash_fmt, tournament.getTotalCashPrize());
    }
    winnings.setText(winningsString);
    event.setText(match.getName());
    Button rules = (Button) findViewById(R.id.see_more_button);
    Button spectate = (Button) findViewById(R.id.spectate_button);
    rules.setOnClickListener(new RulesClickListener(this));
    // Spectate is offered only for a live event that has a stream URL.
    if (mTournament.isLiveEvent() && mTournament.getLiveEvent().getStream_url() != null) {
      spectate.setVisibility(View.VISIBLE);
      spectate.setOnClickListener(new StreamClickListener(this, mTournament));
    } else {
      spectate.setVisibility(View.GONE);
    }
    EventScoreboardItemAdapter adapter = new EventScoreboardItemAdapter(match, mPlayers, mPlayer,
        tournament.getCustomPrizes(), tournament.getPrizes(), mUser, true, this);
    mRecyclerView.setAdapter(adapter);
    Button share = (Button) findViewById(R.id.share_button);
    Button nextBtn = (Button) findViewById(R.id.next_button);
    playAgainButton = (Button) findViewById(R.id.play_again_button);
    if (tournament.getLiveEvent() != null) {
      if (tournament.getLiveEvent().getEnd() != null
          && tournament.getLiveEvent().getEnd().length() > 0) {
        Date endDate = DateUtils.getServerDate(mTournament.getLiveEvent().getEnd());
        Date now = DateUtils.getUtcDatetimeAsDate();
        // Play again is hidden once the live event has ended, or while entries are below a nonzero
        // required count; with no end date its visibility is left as it is.
        if (endDate.before(now) && !endDate.equals(now)) {
          spectate.setVisibility(View.GONE);
          playAgainButton.setVisibility(View.GONE);
        } else if (mTournament.getEntries_required() != 0 && mTournament.isLiveEvent()
            && mTournament.getLiveEvent().getEntries() < mTournament.getEntries_required()) {
          playAgainButton.setVisibility(View.GONE);
        } else {
          playAgainButton.setVisibility(View.VISIBLE);
        }
      }
    }
    share.setOnClickListener(new ShareClickListener(this));
    nextBtn.setOnClickListener(new BackClickListener(this));
    playAgainButton.setOnClickListener(new PlayAgainClickListener(this));
    // indexOf gives -1 when the user has no entry in the list.
    mLayoutMgr.scrollToPositionWithOffset(mPlayers.indexOf(mPlayer), 50);
  }

  /**
   * Checks the list of players for the one matching the user's ID
   *
   * @param players
   *     - a {@link List} of the {@link Player}s on the match
   * @return a {@link Player} with the same ID as mUser or null if no match was found
   */
  private Player getMyPlayer(List<Player> players) {
    for (Player player : players) {
      if (player.getUserId().equals(mUser.getId())) {
        return player;
      }
    }
    return null;
  }

  /**
   * Instantiates a {@link MorePlayersCallback} to load additional pages of a leaderboard for
   * display
   *
   */
  final Callback<Match> getPlayersCallback() {
    return new MorePlayersCallback(this, this, this);
  }

  private RecyclerView.OnScrollListener getScrollListener() {
    return new ScoreboardScrollListener(this);
  }

  final Callback<Tournament> getTournament() {
    return new TournamentLoadCallback(this);
  }

  /**
   * Start a CountDownTimer to countdown until the end date of the tournament.
   *
   * @param ends
   *     - the textview the countdown is being posted to.
   */
  private void launchTimerEndDate(TextView ends) {
    // Before the start date the end label is hidden and no timer runs; otherwise it counts down in
    // one-second ticks, e.g. an end 90 s away gives 90000 ms.
    Date timerStartDateCal = DateUtils.getServerDate(mTournament.getStart());
    Date timerEndDate = DateUtils.getServerDate(mTournament.getEnd());
    Date today = DateUtils.getUtcDatetimeAsDate();
    long timeRemaining;
    if (timerStartDateCal.after(today)) {
      ends.setVisibility(View.GONE);
    } else {
      timeRemaining = timerEndDate.getTime() - today.getTime();
      liveEventCountDownTimer = new TournamentCountdownTimer(this, timeRemaining, 1000, ends);
      liveEventCountDownTimer.start();
    }
  }

  /**
   * Removes duplicate players from the list of {@link Player}s from the server and sorts it.
   * When the list holds more than 100 players it is cut to the first 100 when loading up, or the
   * first 50 are dropped when loading down.  If the current user's entry is at either end of the
   * list and its position does not follow its neighbour's, that entry is removed.
   *
   * @param userId
   *     - The current user's ID
   * @param players
   *     - {@link List} of {@link Player}s from the server
   * @param loadingDirection
   *     - int - see if we're loading up, down or not at all
   * @return {@link ArrayList} of {@link Player}s
   */
  final ArrayList<Player> sortAndRemoveExtraPlayers(final String userId, final List<Player> players,
      final int loadingDirection) {
    // Duplicates are dropped by Player equality, keeping first-seen order, then the list is sorted
    // by Player's natural order.
    Set<Player> uniquePlayers = new LinkedHashSet<>();
    //add all players in the list to a set to remove dupes
    uniquePlayers.addAll(players);
    ArrayList<Player> sortedPlayers = new ArrayList<>();
    sortedPlayers.addAll(uniquePlayers);
    Collections.sort(sortedPlayers);
    // E.g. with 150 players LOAD_UP keeps indexes 0 to 99 and LOAD_DOWN keeps 50 to 149; with
    // LOAD_NONE all 150 stay.
    if (sortedPlayers.size() > 100) {
      if (loadingDirection == LOAD_UP) {
        sortedPlayers = new ArrayList<>(
            sortedPlayers.subList(0, 100));
      } else if (loadingDirection == LOAD_DOWN) {
        sortedPlayers = new ArrayList<>(sortedPlayers
            .subList(50, sortedPlayers.size()));
      }
    }
    // Needs two entries to compare neighbours. E.g. the user first at position 7 with the next at
    // 12 is removed; at most one end is trimmed.
    if (sortedPlayers.size() > 1) {
      Player first = sortedPlayers.get(0);
      Player last = sortedPlayers.get(sortedPlayers.size() - 1);
      //remove the user's entry at either end of the list when its position does not follow its neighbour's.
      if (first.getUserId().equals(userId) && (first.getPosition() + 1) != sortedPlayers.get(1).getPosition()){
        sortedPlayers.remove(0);
      } else if (last.getUserId().equals(userId)
          && (last.getPosition() - 1) != sortedPlayers.get(sortedPlayers.size() - 2).getPosition()) {
        sortedPlayers.remove(sortedPlayers.size() - 1);
      }
    }
    return sortedPlayers;
  }

  @Override
  public void navigateTo(Fragment fragment) {
    getSupportFragmentManager().beginTransaction().addToBackStack(null)
        .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_qtr_left, R.anim.slide_in_qtr_left,
            R.anim.slide_out_right)
        .replace(R.id.contents_container, fragment).commit();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Runs after the default back handling, so back always closes this screen.
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_custom_leaderboard);
    // mMatch must hold the intent's match before getMatch reads its ID; MatchCallback later
    // replaces it with the server copy.
    mMatch = getIntent().getParcelableExtra(MATCH);
    mUser = LanravoUserPreferences.instance(this).getUser();
    userAPI = ApiClient.getInstance(this).user();
    mLayoutMgr = new LinearLayoutManager(this);
    mLayoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView = (RecyclerView) findViewById(R.id.custom_items_recycler_view);
    mRecyclerView.setLayoutManager(mLayoutMgr);
    mRecyclerView.setOnScrollListener(getScrollListener());
    mHandler = new Handler();
    userAPI.getMatch("application/json", mUser.getId(), mMatch.getId(),
        50, null, null, true, new MatchCallback(this));
  }

  @Override
  protected void onDestroy() {
    if (liveEventCountDownTimer != null) {
      liveEventCountDownTimer.cancel();
    }
    super.onDestroy();
  }
}
