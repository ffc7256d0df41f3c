/*
 * Shows one player's profile screen, either for the user id passed to newInstance or, without one,
 * for the signed-in user read from preferences in onCreate. Once the activity exists it checks
 * connectivity, then asks the user API for the profile and, if no current user is held yet, for
 * that user as well, showing a progress modal while the callbacks are pending. initProfile then
 * fills the inflated view from mProfile and mUser, showing edit controls only on the user's own
 * profile, and fills the rank, ticketz, trophies, streak and record sections in turn. Reporting a
 * player passes through contactLanravo, which asks for an email and then verification by dialog;
 * those dialogs call back into onAccountSaved and onEmailVerified, which reload the user and try
 * again.
 */
package com.lanravo.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.AccountRequiredDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.Leaderboard;
import com.lanravo.model.LeaderboardInfo;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.stream.TicketzProgressViewHolder;
import com.lanravo.util.DateUtils;
import com.lanravo.util.NetworkUtils;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.UserUtils;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.ProfileRecordView;

import retrofit.Callback;

public class ProfileFragment extends BaseHomeFragment
    implements View.OnClickListener, CaptureEmailFragment.CaptureEmailListener,
    PickAvatarFragment.PickAvatarListener, VerifyEmailDialog.VerifyEmailListener {

  /**
   * Argument key; its presence in the arguments is what makes onCreate treat the profile as
   * another user's rather than the signed-in user's.
   */
  private static final String ARG_USER_ID = ".userID";

  private View mRootView;
  /**
   * Dismissed in onClick, so it must be assigned before any click reaches this fragment as a
   * listener.
   */
  Dialog mAvatarDialog;
  /**
   * Set true when getUserProfileInfo sends the current-user request.
   */
  boolean mRequestingUser;
  /**
   * Current signed-in user: read from preferences in onCreate when no user id argument is given,
   * otherwise null until the getUser request sent in getUserProfileInfo returns.
   */
  User mUser;
  /**
   * Set true when getUserProfileInfo sends the profile request.
   */
  boolean mRequestingProfile;
  UserProfile mProfile;
  /**
   * Id of the profile to show; stays null when the fragment was created without an id, which means
   * the user's own profile.
   */
  String mUserId;
  private UserApi mUserApi;
  /**
   * Header, body and footer ids that setViz hides together to remove a whole section.
   */
  private int[] mTicketzGroup =
      new int[] {
          R.id.skz_profile_ticketz_header,
          R.id.skz_profile_ticketz_body,
          R.id.skz_profile_ticketz_footer
      };
  private int[] mRankGroup =
      new int[] {
          R.id.skz_profile_rank_header,
          R.id.skz_profile_rank_body,
          R.id.skz_profile_rank_footer
      };
  private int[] mTrophiesGroup =
      new int[] {
          R.id.skz_profile_trophies_header,
          R.id.skz_profile_trophies_body,
          R.id.skz_profile_trophies_footer,
      };
  private int[] profileRecord =
          new int[]{
                  R.id.skz_profile_record_header,
                  R.id.skz_profile_record_body,
                  R.id.skz_profile_record_footer,
          };

  /**
   * A null userId leaves the fragment without arguments, so onCreate loads the current user and
   * the fragment shows that user's own profile.
   */
  public static ProfileFragment newInstance(String userId) {
    ProfileFragment f = new ProfileFragment();
    if (userId != null) {
      f.setArguments(new Bundle());
      f.getArguments().putString(ARG_USER_ID, userId);
    }
    return f;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The check comes after super so getActivity is attached; offline, no request is sent and only
    // the dialog appears.
    if (NetworkUtils.isNetworkConnected(getActivity())) {
      getUserProfileInfo();
    } else {
      displayNoInternetDialog();
    }
  }

  /**
   * With no mUserId, the id comes from mUser, which onCreate set in exactly that case. Both
   * requests are sent before the progress modal is shown, and each reports back through a callback
   * bound to this fragment.
   */
  final void getUserProfileInfo() {
    if (NetworkUtils.isNetworkConnected(getActivity())) {
      mRequestingProfile = true;

      String userId = mUserId != null ? mUserId : mUser.getId();
      mUserApi = ApiClient.getInstance(getActivity()).user();
      mUserApi.getUserProfile(userId, mProfileCallback());

      // let's get the current user if it isn't set already
      if (mUser == null) {
        mRequestingUser = true;
        mUserApi.getUser(mUserCallback());
      }

      showProgressModal();
    } else {
      displayNoInternetDialog();
    }
  }

  /**
   * Builds a connection-problem alert offering only a cancel button, with the listener bound to
   * this fragment and its activity.
   */
  private void displayNoInternetDialog() {
    FragmentActivity activity = getActivity();
    ProfileErrorDialogListener listener = new ProfileErrorDialogListener(this, activity);
    GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(
        getString(R.string.skz_connection_problem),
        getString(R.string.skz_no_internet_connection),
        null);

    // These setters are called on the GeneralAlertDialog class rather than on the dialog instance,
    // and they run before show.
    GeneralAlertDialog.setListener(listener);
    GeneralAlertDialog.setShowCancelButton(true);
    GeneralAlertDialog.setShowOkButton(false);
    dialog.show(getFragmentManager(), GeneralAlertDialog.TAG);
  }

  /**
   * Each call builds a new callback tied to this fragment and the activity attached at that
   * moment.
   */
  private Callback<User> mUserCallback() {
    @SuppressWarnings("UnnecessaryLocalVariable")
    FragmentActivity activity = getActivity();
    return new UserInfoCallback(this, activity);
  }

  private Callback<UserProfile> mProfileCallback() {
    @SuppressWarnings("UnnecessaryLocalVariable")
    FragmentActivity activity = getActivity();
    return new ProfileCallback(this, activity);
  }

  /**
   * Requires mRootView to be inflated and mProfile loaded; mUser is also read below to choose the
   * ticketz layout. The profile counts as the user's own when mUserId is null or equals the id of
   * the user stored in preferences.
   */
  final void initProfile() {
    TextView username = byId(mRootView, R.id.skz_profile_username);
    username.setText(mProfile.getUsername());

    ImageView avatar = byId(mRootView, R.id.skz_profile_avatar);
    Picasso.with(getActivity())
      .load(mProfile.getAvatarUrl())
      .into(avatar);

    ImageView flag = byId(mRootView, R.id.skz_profile_flag);
    String flagUrl = mProfile.getFlagUrl();
    if (flagUrl != null) {
      Picasso.with(getActivity())
          .load(mProfile.getFlagUrl())
          .placeholder(R.drawable.ic_flag_unknown)
          .into(flag);
    }

    TextView joined = byId(mRootView, R.id.skz_profile_joined);
    joined.setText(
        getString(
            R.string.skz_profile_joined,
            DateUtils.toCurrentSystemDateFormat(getActivity(), mProfile.getJoinedDate())));

    TextView shoutout = byId(mRootView, R.id.skz_profile_taunt_text);
    // A null or empty shoutout shows the placeholder string instead.
    if (mProfile.getShoutout() != null && !mProfile.getShoutout().equals("")) {
      shoutout.setText(mProfile.getShoutout());
    } else {
      shoutout.setText(R.string.skz_no_shout_out_yet);
    }

    // Another user's profile: the add-avatar, shoutout-edit and name-edit controls are hidden, and
    // the avatar only gets a click listener when it has a URL.
    if (mUserId != null && !(mUserId.equals(LanravoUserPreferences.instance(getActivity()).getUser().getId()))) {
      View addBtn = byId(mRootView, R.id.skz_profile_avatar_add_btn);
      addBtn.setVisibility(View.GONE);

      View editBtn = byId(mRootView, R.id.skz_profile_taunt_bar_plus);
      editBtn.setVisibility(View.GONE);

      View editName = byId(mRootView, R.id.skz_profile_username_edit);
      editName.setVisibility(View.GONE);

      if (mProfile.getAvatarUrl() != null) {
        AvatarClickListener imagePicker = new AvatarClickListener(this);
        byIdWithClick(mRootView, R.id.skz_profile_avatar, imagePicker);
      }
    } else {
      View addBtn = byId(mRootView, R.id.skz_profile_avatar_add_btn);
      addBtn.setVisibility(View.VISIBLE);

      View editBtn = byId(mRootView, R.id.skz_profile_taunt_bar_plus);
      editBtn.setVisibility(View.VISIBLE);

      View editName = byId(mRootView, R.id.skz_profile_username_edit);
      editName.setVisibility(View.VISIBLE);

      // One listener is shared by the avatar, the username and the edit icon, so all three open
      // the same picker.
      EditAvatarClickListener imagePicker = new EditAvatarClickListener(this);
      avatar.setOnClickListener(imagePicker);
      username.setOnClickListener(imagePicker);
      byIdWithClick(mRootView, R.id.skz_profile_username_edit, imagePicker);
      byIdWithClick(mRootView, R.id.skz_profile_taunt_bar, new ShoutoutsClickListener(this));
    }
    // remove ticketz section for other user profile views
    RelativeLayout ticketzlayer = byId(mRootView, R.id.ticketz_layer);
    // A case-insensitive username match decides whether ticketz are shown; a non-matching profile
    // gets the report link instead.
    if (mUser.getUsername().equalsIgnoreCase(mProfile.getUsername())) {
      ticketzlayer.setVisibility(View.VISIBLE);
    } else {
      ticketzlayer.setVisibility(View.GONE);
      // initialize link to report the user if viewing another user's profile
      initReportLink();
    }

    initRank();
    initTicketz();
    initTrophies();
    initStreak();
    initRecord();
  }

  private void initReportLink() {
    LinearLayout reportLayer = byId(mRootView, R.id.report_layer);
    reportLayer.setVisibility(View.VISIBLE);
    TextView reportPlayer = byId(mRootView, R.id.skz_profile_report_player);
    reportPlayer.setText(R.string.skz_report_player);
    reportPlayer.getPaint().setUnderlineText(true);
    byIdWithClick(mRootView, R.id.skz_profile_report_player, new ContactClickListener(this));
  }
  
  /**
   * Without a current user the rank section is hidden. Leaderboard info comes from the profile
   * first; it is taken from the current user only when the usernames match.
   */
  private void initRank() {
    if (mUser == null) {
      hideRank();
      return;
    }

    LeaderboardInfo leaderboardInfo = null;
    if (mProfile.getLeaderboardInfo() != null) {
      leaderboardInfo = mProfile.getLeaderboardInfo();
    }
    else if (mUser.getUsername().equalsIgnoreCase(mProfile.getUsername())) {
      // when this is the same user, use the current user's info
      leaderboardInfo = mUser.getLeaderboardInfo();
    }
    if (leaderboardInfo == null) {
      setViz(View.GONE, mRankGroup);
      return;
    }

    // show appropriate league
    int ranking;
    float winnings;
    int winningsFmt = R.string.skz_leader_winnings_cash_fmt;
    TextView winningsTv = byId(mRootView, R.id.skz_leader_winner_user_winnings);
    TextView header = byId(mRootView, R.id.skz_profile_rank_header_title);
    // A cash rank above zero wins over a Z rank; a rank of zero or less counts as unranked, and
    // with neither ranked the section is hidden. Only the cash path clears the winnings text's
    // compound drawables, while the Z path switches to the Z format string.
    if (leaderboardInfo.getCashRank() > 0) {
      header.setText(getString(R.string.skz_profile_pro_league));
      ranking = leaderboardInfo.getCashRank();
      winnings = (float) leaderboardInfo.getCashWinnings();
      winningsTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else if (leaderboardInfo.getZRank() > 0) {
      header.setText(getString(R.string.skz_profile_practice_league));
      ranking = leaderboardInfo.getZRank();
      winnings = leaderboardInfo.getZWinnings();
      winningsFmt = R.string.skz_leader_winnings_z_fmt;
    } else {
      setViz(View.GONE, mRankGroup);
      return;
    }

    ImageView medal = byId(mRootView, R.id.skz_profile_rank_medal);
    TextView rankText = byId(mRootView, R.id.skz_profile_rank_text);
    // Ranks below 5 use a medal image: 2, 3 and 4 pick their own drawable, and every other value,
    // such as 1, keeps the first-place default.
    if (ranking < 5) {
      int res = R.drawable.ic_medal_1st_place;
      switch (ranking) {
        case 2:
          res = R.drawable.ic_medal_2nd_place;
          break;
        case 3:
          res = R.drawable.ic_medal_3rd_place;
          break;
        case 4:
          res = R.drawable.ic_medal_4th_place;
          break;
      }
      medal.setImageResource(res);
    } else {
      // len is the digit count of the rank, e.g. 12 gives 2, so in a place string such as "12TH"
      // the characters from index 2 onward are raised and drawn at one third size.
      int len = Integer.toString(ranking).length();
      String place = Leaderboard.getPlaceString(getActivity(), ranking).toUpperCase();
      SpannableStringBuilder str = new SpannableStringBuilder(place);
      str.setSpan(new SuperscriptSpan(), len, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      str.setSpan(
          new RelativeSizeSpan(0.33f), len, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      rankText.setText(str);
    }

    winningsTv.setText(getString(winningsFmt, winnings));

    byIdWithClick(mRootView, R.id.skz_profile_rank_header, new LeaguesTextClickListener(this));
    byIdWithClick(mRootView, R.id.skz_profile_rank_body, new LeaguesClickListener(this));
    byIdWithClick(mRootView, R.id.skz_profile_view_leaderboards_btn, new LeaguesLinkClickListener(this));
  }

  /**
   * True when the lower-cased PvP history holds any 'w', 'l' or 'd'; initRecord calls it only
   * after checking that the history is not null.
   */
  private boolean checkPvp() {
    return mProfile.getPvpMatchHistory().toLowerCase().contains("w") || mProfile.getPvpMatchHistory().toLowerCase().contains("l") || mProfile.getPvpMatchHistory().toLowerCase().contains("d");
  }

  /**
   * Removes leading 'N' or 'n' characters one at a time: "NnWL" becomes "WL", "NNN" becomes "",
   * and null becomes "".
   */
  final String filterMatchHistory(String src) {
    if (src == null) {
      return "";
    }
    while(src.length() > 0) {
      if (src.startsWith("N") || src.startsWith("n")) {
        src = src.substring(1);
      }else {
        break;
      }
    }
    return src;
  }

  private void initRecord() {
    FontTextView title = byId(mRootView, R.id.skz_profile_record_title);
    ProfileRecordView recordView = byId(mRootView, R.id.skz_profile_record_view);
    FontButton toggle = byId(mRootView, R.id.skz_profile_view_vs_you_btn);

    recordView.setRecord(filterMatchHistory(mProfile.getRecentMatchHistory()));

    // The vs-you toggle stays hidden when there is no user or profile, when the profile is the
    // user's own, or when the PvP history is missing or has no w, l or d result.
    if (mUser == null || mProfile == null || mProfile.getId().equals(mUser.getId()) || mProfile.getPvpMatchHistory() == null || !checkPvp()) {
      toggle.setVisibility(View.GONE);
    }else {
      toggle.setOnClickListener(new RecordToggleListener(this, title, toggle, recordView));
    }
  }

  private void initStreak() {
    TextView wins = byId(mRootView, R.id.skz_profile_wins);
    TextView streak = byId(mRootView, R.id.skz_profile_win_streak);
    wins.setText(mProfile.getWins() + "");
    streak.setText(mProfile.getWinStreak() + "");
  }

  /**
   * Binds the progress holder with 0 and null rather than with a value taken from the profile.
   */
  private void initTicketz() {
    // without the current user information, the ticketz section is hidden
    if (mUser == null) {
      setViz(View.GONE, mTicketzGroup);
      return;
    }

    final View ticketzBarLayout = byId(mRootView, R.id.skz_profile_ticketz_group);
    TicketzProgressViewHolder viewHolder = new TicketzProgressViewHolder(ticketzBarLayout);
    viewHolder.bind(0, null);
    ticketzBarLayout.setOnClickListener(new TicketzClickListener(this));
  }

  /**
   * The section needs a current user and at least one earned trophy. The first four trophy-case
   * URLs load into the four slots, and slots with no trophy become INVISIBLE so they keep their
   * space in the layout.
   */
  private void initTrophies() {
    if (mUser == null) {
      setViz(View.GONE, mTrophiesGroup);
      return;
    }

    int earned = mProfile.getTrophiesEarned();
    if (earned > 0) {
      TextView progressText = byId(mRootView, R.id.skz_profile_trophies_progress_text);
      progressText.setText(getString(R.string.skz_profile_trophies_progress_text, mProfile.getTrophiesEarned(), mProfile.getTrophiesTotal()));

      String[] trophies = mProfile.getTrophyCase();
      int[] trophyViewIds =
          new int[] {
              R.id.skz_profile_trophy_1,
              R.id.skz_profile_trophy_2,
              R.id.skz_profile_trophy_3,
              R.id.skz_profile_trophy_4
          };

      for (int i = 0, trophyViewIdsLength = trophyViewIds.length; i < trophyViewIdsLength; i++) {
        if (trophies.length > i) {
          ImageView trophyImage = byId(mRootView, trophyViewIds[i]);
          Timber.d("Loading Trophy: %s", trophies[i]);
          Picasso.with(getActivity())
            .load(trophies[i])
            .into(trophyImage);
        } else {
          setViz(View.INVISIBLE, trophyViewIds[i]);
        }
      }

      // Float arithmetic before the cast, so 3 earned of 12 gives 100 * 3 / 12 = 25.
      int progress = (int) (100.0f * mProfile.getTrophiesEarned() / mProfile.getTrophiesTotal());
      Timber.d(
          "Trophies Progress: %d / %d => %d%%",
          mProfile.getTrophiesEarned(), mProfile.getTrophiesTotal(), progress);
      ProgressBar progressBar = byId(mRootView, R.id.skz_profile_trophies_progress);
      progressBar.setProgress(progress);

      byIdWithClick(mRootView, R.id.skz_profile_view_trophies_btn, new TrophiesClickListener(this));
    } else {
      setViz(View.GONE, mTrophiesGroup);
    }
  }

  private void hideRank() {
    setViz(View.GONE, mRankGroup);
  }

  /**
   * Variable-length ids; a null or empty list changes nothing.
   */
  private void setViz(int visibility, int... ids) {
    if (ids != null && ids.length > 0) {
      for (int id : ids) {
        byId(mRootView, id).setVisibility(visibility);
      }
    }
  }

  @Override
  public String getTitle() {
    return getString(R.string.skz_menu_profile);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // With the argument present, mUser stays null here and is fetched later by getUserProfileInfo.
    if (getArguments() != null && getArguments().containsKey(ARG_USER_ID)) {
      mUserId = getArguments().getString(ARG_USER_ID);
    } else {
      mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    // Not attached to the parent; the view is kept in mRootView for every later byId lookup.
    mRootView = inflater.inflate(R.layout.fragment_profile, parent, false);

    ImageView bg = byId(mRootView, R.id.skz_profile_bg);
    Picasso.with(getActivity())
        .load(R.drawable.bg_app)
        .fit()
        .into(bg);

    return mRootView;
  }

  @Override
  public void onClick(View v) {
    // Assumes mAvatarDialog was set before the click.
    mAvatarDialog.dismiss();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Refreshes the stored user each time the fragment pauses.
    UserUtils.updateUser(getActivity());
  }

  @Override
  public void onPickComplete(User updatedUser) {
    // First leaves the picker screen, then updates only the views whose values differ from the
    // loaded profile; mProfile itself keeps its old values.
    getFragmentManager().popBackStack();



    if (updatedUser.getUsername() != null && mProfile != null && !updatedUser.getUsername().equals(mProfile.getUsername()) ) {
      TextView name = byId(mRootView, R.id.skz_profile_username);
      name.setText(updatedUser.getUsername());
    }

    if (updatedUser.getAvatarUrl() != null && mProfile != null && !updatedUser.getAvatarUrl().equals(mProfile.getAvatarUrl()) ) {
      ImageView img = byId(mRootView, R.id.skz_profile_avatar);
      Picasso.with(getActivity())
          .load(updatedUser.getAvatarUrl())
          .into(img);
    } else {
      // Logged when the new avatar URL is null, matches the current one, or no profile is loaded.
      Timber.e("Can't set User Avatar!!!");
    }



  }


  @Override
  public void onAccountSaved() {
    // The user is read again from preferences so contactLanravo sees the email just saved.
    mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    contactLanravo();
  }

  @Override
  public void onEmailVerified() {
    // The user is read again so contactLanravo sees the verified flag.
    mUser = LanravoUserPreferences.instance(getActivity()).getUser();
    contactLanravo();
  }

  /**
   * Three stages: with no email, ask for an account; with an unverified email, ask for
   * verification; only then open the contact screen for this profile's username. Each dialog
   * targets this fragment so it can call back into it.
   */
  final void contactLanravo() {
    if (TextUtils.isEmpty(mUser.getEmail())) {
      AccountRequiredDialog dialog = new AccountRequiredDialog();
      dialog.setTargetFragment(this, 0);

      showDialog(dialog);
    } else if (!mUser.isEmailVerified()) {
      VerifyEmailDialog dialog = new VerifyEmailDialog();
      dialog.setTargetFragment(this, 0);

      showDialog(dialog);
    } else {
      navigateTo(ContactUsFragment.newInstance(mProfile.getUsername()));
    }
  }

  /**
   * Pops this screen before switching tabs, and only when the host is HomeActivity; otherwise it
   * just logs.
   */
  final void jumpToLeagues() {
    if (getActivity() instanceof  HomeActivity) {
      //noinspection ConstantConditions
      getFragmentManager().popBackStack();
      ((HomeActivity) getActivity()).navigateHomeToTab(ReactHomeFragment.Tab.LEAGUES);
    } else {
      Timber.d("getActivity not HomeActivity, cannot navigate to Tab.RANKINGS !!");
    }
  }

  final ProfileFragment getSelf() {
    return this;
  }
}
