/*
 * Shows one user's trophies in a list with an upcoming/completed filter and a progress header.
 * onCreate picks the user id, either from the arguments or from the signed-in user.
 * onActivityCreated then restores the trophies from saved state or asks the API for them, and it
 * always requests the profile that feeds the header. The trophyItems field holds the full,
 * unfiltered list. The filter, tutorial, claim and save methods all read it, and a finished claim
 * replaces one entry before the unclaimed view is rebuilt.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.trophies.TrophyAdapter;
import com.lanravo.trophies.TrophyClaimListener;
import com.lanravo.trophies.TrophyTutorialListener;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrophyHomeFragment extends RecyclerViewFragment implements
                                                             TrophyAdapter.OnTrophyClickListener,
                                                             TrophyClaimListener,
                                                             TrophyTutorialListener, BackStackMonitor {

  /**
   * Bundle keys. USER_ID is read both from the fragment arguments and from saved state.
   */
  private static final String TROPHIES = ".userTrophies";
  private static final String USER_ID = ".userID";

  LanravoUserPreferences prefs;

  /**
   * Full trophy list. Filtering builds new arrays from it and never changes it, and
   * updateClaimedTrophy replaces it with a new array. Most readers expect it to be non-null.
   */
  Trophy[] trophyItems;
  FontButton upcomingBtn;
  FontButton completedBtn;
  UserProfile userProfile;

  private User user;
  private String userId;

  private ProgressBar trophiesProgress;
  private FontTextView progressLbl;

  private TrophyAdapter trophiesItemAdapter;

  @Override
  public void onActivityCreated(Bundle bundle) {
    super.onActivityCreated(bundle);
    getActivity().setTitle(R.string.skz_trophies_title);

    // The restore path runs only when onSaveInstanceState had loaded trophies to write.
    // getParcelableArray returns Parcelable[], which cannot be cast to Trophy[], so Arrays.copyOf
    // with Trophy[].class builds a typed array. The saved userId overrides the one chosen in
    // onCreate.
    if (bundle != null && bundle.containsKey(TROPHIES)) {
      Parcelable[] parcelables = bundle.getParcelableArray(TROPHIES);
      trophyItems = Arrays.copyOf(parcelables, parcelables.length, Trophy[].class);
      userId = bundle.getString(USER_ID);
      setAdapter(new TrophyAdapter(getActivity(), bundle, this));
    } else {

      FragmentManager fm = getFragmentManager();
      FragmentActivity activity = getActivity();

      // userId was already set in onCreate, which runs before onActivityCreated.
      ApiClient.getInstance(activity).user()
          .getTrophies(userId, new TrophyItemsCallback(this, activity, fm));
    }

    // Runs on both the restore and fetch paths, so the profile is requested again after a restore.
    getUserProfile();
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    prefs = LanravoUserPreferences.instance(getActivity());

    // Arguments carrying USER_ID show another user's trophies. Otherwise the signed-in user from
    // preferences is used, and it must be non-null here.
    if (getArguments() != null && getArguments().containsKey(USER_ID)) {
      userId = getArguments().getString(USER_ID);
    } else {
      user = prefs.getUser();
      userId = user.getId();
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View trophiesView =
        layoutInflater.inflate(R.layout.skz_fragment_trophy_home, viewGroup, false);

    ImageView bgImage = byId(trophiesView, R.id.skz_trophy_bg);
    com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bgImage);

    trophiesProgress = byId(trophiesView, R.id.skz_trophy_progressbar);
    progressLbl = byId(trophiesView, R.id.skz_trophy_progress_lbl);

    RecyclerView recyclerView = byId(trophiesView, R.id.skz_trophy_recyclerview);
    setRecyclerView(recyclerView);
    getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

    upcomingBtn = byIdWithClick(trophiesView, R.id.skz_trophy_upcoming_btn,
        new TrophyFilterUpcomingListener(this));
    // Upcoming starts selected and completed unselected.
    upcomingBtn.setSelected(true);
    completedBtn = byIdWithClick(trophiesView, R.id.skz_trophy_completed_btn,
        new TrophyFilterCompletedListener(this));
    completedBtn.setSelected(false);

    return trophiesView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Nothing is written until trophies have loaded. Without the TROPHIES key, onActivityCreated
    // fetches them again instead of restoring.
    if (trophyItems != null) {
      outState.putParcelableArray(TROPHIES, trophyItems);
      outState.putString(USER_ID, userId);
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public String getTitle() {
    return "TROPHY";
  }

  @Override
  public void onTrophyClaim(Trophy trophy) {

    // Only the signed-in user can claim their own awarded trophies.
    if (userId.equalsIgnoreCase(prefs.getUser().getId())) {

      // Trophies in any state other than AWARDED are ignored with no feedback.
      if (trophy.getState().equalsIgnoreCase("AWARDED")) {

        Trophy claimTrophy = Trophy.createClaimTrophy();

        UserApi userApi = ApiClient.getInstance(getActivity()).user();

        FragmentActivity activity = getActivity();
        FragmentManager fm = getFragmentManager();

        userApi.claimTrophy(userId, trophy.getId(), claimTrophy,
            new TrophyClaimCallback(this, activity,
                fm));
      }
    }
  }

  @Override
  public void onTrophyClaimClicked(Trophy trophy) {

    // Swaps the claimed trophy into the full list, then shows the non-claimed view (isCompleted
    // false).
    updateClaimedTrophy(trophy);
    filterTrophiesCollectionByClaimState(false);
  }

  @Override
  public void onTrophyTutorialClicked() {
    // Only the first trophy is considered. The length check covers an empty array.
    if (trophyItems.length > 0) {
      if (trophyItems[0].getState().equalsIgnoreCase("AWARDED")) {
        onTrophyClaim(trophyItems[0]);
      }
    }
  }

  /**
   * isCompleted true keeps only CLAIMED trophies, and false keeps every other state. For example,
   * [AWARDED, CLAIMED] with false gives [AWARDED]. A new adapter is set on each call.
   */
  final void filterTrophiesCollectionByClaimState(boolean isCompleted) {

    List<Trophy> filteredTrophies = new ArrayList<>();
    for (Trophy t : trophyItems) {
      if (isCompleted == t.getState().equalsIgnoreCase("CLAIMED")) {
        filteredTrophies.add(t);
      }
    }

    Trophy[] filteredTrophiesArray = new Trophy[filteredTrophies.size()];
    filteredTrophies.toArray(filteredTrophiesArray);

    trophiesItemAdapter = new TrophyAdapter(getActivity(), filteredTrophiesArray, this);
    if (trophiesItemAdapter != null) {
      setAdapter(trophiesItemAdapter);
    }
  }

  final void getUserProfile() {
    ApiClient.getInstance(getActivity()).user().getUserProfile(userId,
        new TrophyProfileCallback(this,
            getActivity()));
  }

  /**
   * Stops at the first AWARDED trophy. Returns false for an empty array.
   */
  final boolean hasAvailableTrophiesCollection() {

    boolean hasAwardedTrophies = false;

    for (Trophy t : trophyItems) {
      if (t.getState().equalsIgnoreCase("AWARDED")) {
        hasAwardedTrophies = true;
        break;
      }
    }

    return hasAwardedTrophies;
  }

  /**
   * The parameter shadows the field. Each AWARDED trophy is inserted at index 0, so awarded ones
   * come first in reverse input order, while the others keep their order. For example, [A1, X, A2]
   * becomes [A2, A1, X].
   */
  final Trophy[] moveAwardedTrophiesTop(Trophy[] trophyItems) {
    List<Trophy> sortedTrophies = new ArrayList<>();

    for (Trophy t : trophyItems) {
      if (t.getState().equalsIgnoreCase("AWARDED")) {
        sortedTrophies.add(0, t);
      } else {
        sortedTrophies.add(t);
      }
    }

    Trophy[] sortedTrophyArray = new Trophy[sortedTrophies.size()];
    sortedTrophies.toArray(sortedTrophyArray);

    return sortedTrophyArray;
  }

  /**
   * Matches by id, ignoring case. Every trophy with a matching id is replaced and the length stays
   * the same.
   */
  private void updateClaimedTrophy(Trophy claimedTrophy) {
    List<Trophy> tempTrophies = new ArrayList<>();
    for (Trophy t : trophyItems) {
      if (t.getId().equalsIgnoreCase(claimedTrophy.getId())) {
        tempTrophies.add(claimedTrophy);
      } else {
        tempTrophies.add(t);
      }
    }

    trophyItems = new Trophy[tempTrophies.size()];
    tempTrophies.toArray(trophyItems);
  }

  /**
   * Needs userProfile to be set. The division is done in float and the cast truncates: 3 earned of
   * 8 gives 0.375, then 37 on the bar and "3/8" in the label.
   */
  final void updateHeader() {
    float percentage = (float) userProfile.getTrophiesEarned() / userProfile.getTrophiesTotal();
    trophiesProgress.setProgress((int) (percentage * 100));

    String claimedTrophiesStr = String.valueOf(userProfile.getTrophiesEarned());
    String totalTrophiesStr = String.valueOf(userProfile.getTrophiesTotal());
    String progressStr = claimedTrophiesStr + "/" + totalTrophiesStr;
    progressLbl.setText(progressStr);
  }
}
