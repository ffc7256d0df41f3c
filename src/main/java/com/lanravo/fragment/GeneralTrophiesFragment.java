/*
 * Shows another user's trophies, with a header of avatar, name and progress. onCreate reads the
 * target id from the arguments and the current user from preferences. onActivityCreated restores
 * saved trophies or requests them, then requests the profile if it is not held. Results arrive in
 * callback objects given this fragment. filterEarnedTrophies and filterIndexOfEarned share
 * mOtherUserEarnedTrophyIds, so the first must run before the second: the second looks up ids the
 * first recorded.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Trophy;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.trophies.TrophyAdapter;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.widget.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A basic fragment to display the trophies for a specific user
 */
public class GeneralTrophiesFragment extends RecyclerViewFragment {

    /**
     * Key used both in the arguments and in saved state for the viewed user's id.
     */
    public static final String USER_ID = ".userID";

    private String MY_TROPHIES = "mytrophies";

    private String INDEX_OF_OTHER_TROPHIES = "othertrophies";

    /* The other user's ID whose profile is being shown **/
    private String mOtherUserId;

    // UI References
    private AutoResizeTextView mUserName;
    private ProgressBar trophiesProgress;
    private FontTextView progressLbl;
    private ImageView mAvatar;

    /* Connection to the server **/
    private UserApi mUserApi;

    private User user;

    /**
     * Positions within mOtherUserEarnedTrophyIds, filled by filterIndexOfEarned and passed to
     * TrophyAdapter.
     */
    int[] mIndexOfOtherTrophies;
    Trophy[] mOtherUserTrophies;
    UserProfile mUserProfile;

    private ArrayList<String> mOtherUserEarnedTrophyIds;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.skz_trophies_title);
        // The id list starts empty on each activity creation; filterEarnedTrophies appends to it.
        mOtherUserEarnedTrophyIds = new ArrayList<>();

        // When saved trophies exist, the trophies, indexes and user id are restored and the adapter is
        // rebuilt without a request. checkUserProfile runs either way because the profile itself
        // is not saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(MY_TROPHIES)) {
            mOtherUserTrophies = (Trophy[]) savedInstanceState.getParcelableArray(MY_TROPHIES);
            mIndexOfOtherTrophies = savedInstanceState.getIntArray(INDEX_OF_OTHER_TROPHIES);
            mOtherUserId = savedInstanceState.getString(USER_ID);
            setAdapter(new TrophyAdapter(getActivity(), mOtherUserTrophies, mIndexOfOtherTrophies));
        } else {
            getTrophies();
        }
        checkUserProfile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without USER_ID only a debug line is logged, and mOtherUserId and user stay null.
        if(getArguments() != null && getArguments().containsKey(USER_ID)) {
            mOtherUserId = getArguments().getString(USER_ID);
            user = LanravoUserPreferences.instance(getActivity()).getUser();
        } else {
            Timber.d("Existing USER_ID must be guaranteed!");
        }

        mUserApi = ApiClient.getInstance(getActivity()).user();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skz_fragment_trophies_for_other_user, container, false);
        ImageView mIvBackground = byId(view, R.id.skz_trophy_bg);
        Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(mIvBackground);
        trophiesProgress = byId(view, R.id.skz_trophy_progressbar);
        progressLbl = byId(view, R.id.skz_trophy_progress_lbl);
        mAvatar = byId(view, R.id.skz_trophies_other_user_avatar);
        mUserName = byId(view, R.id.skz_trophies_other_user_name);
        mUserName.setMinTextSize(80);

        setRecyclerView(byId(view, R.id.skz_trophy_recyclerview));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    /**
     * A request is made only when no profile is held; since the profile is never saved, it is
     * always fetched again after recreation.
     */
    final void checkUserProfile(){
        if(mUserProfile == null) {
            ApiClient client = ApiClient.getInstance(getActivity());
            UserApi userApi = client.user();
            userApi.getUserProfile(mOtherUserId, new OtherUserProfileCallback(this));
        }
    }

    /**
     * Keeps only claimed trophies in their original order and records each kept id in the shared
     * list. For [A claimed, B not, C claimed], it returns [A, C] and appends A and C. The copy
     * loop turns the Object[] from toArray into a Trophy[].
     */
    final Trophy[] filterEarnedTrophies(Trophy[] trophies) {

        List<Trophy> trophyList = new ArrayList<>();

        for (Trophy trophy : trophies) {
            if (trophy.isClaimed()) {
                trophyList.add(trophy);
                mOtherUserEarnedTrophyIds.add(trophy.getId());
            }
        }

        Object[] array = trophyList.toArray();
        Trophy[] newTrophies = new Trophy[array.length];
        for (int i = 0; i < newTrophies.length; i++) {
            newTrophies[i] = (Trophy) array[i];
        }
        return newTrophies;
    }

    /**
     * For each claimed trophy, it stores the first index of its id in mOtherUserEarnedTrophyIds
     * and skips ids not found. With ids [A, C] and trophies [C claimed, D claimed, A claimed], the
     * result is [1, 0].
     */
    final void filterIndexOfEarned(Trophy[] trophies) {

        List<Trophy> trophyList = Arrays.asList(trophies);
        List<Integer> indexList = new ArrayList<>();

        for (Trophy trophy : trophyList) {
            if (trophy.isClaimed()) {
                int trophyIndex = mOtherUserEarnedTrophyIds.indexOf(trophy.getId());
                if (trophyIndex != -1) {
                    indexList.add(trophyIndex);
                }
            }
        }

        int[] result = new int[indexList.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = indexList.get(i);
        }
        mIndexOfOtherTrophies = result;
    }

    /**
     * Fetches all of the trophies for a specific user by their given id
     */
    final void getTrophies() {
        // The modal is shown before the request.
        ProgressModalDialog.show(getFragmentManager());
        mUserApi.getTrophies(mOtherUserId, new GeneralTrophiesCallback(this));
    }

    final void updateHeader() {

        int trophiesEarned = mUserProfile.getTrophiesEarned();
        int trophiesTotal = mUserProfile.getTrophiesTotal();

        Picasso.with(getActivity()).load(mUserProfile.getAvatarUrl()).fit().into(mAvatar);

        mUserName.setText(mUserProfile.getUsername());
        // Float division, then truncation: 3 earned of 8 gives 0.375 × 100 = 37.5, so 37. A total
        // of zero gives NaN, which casts to 0 with zero earned, or Infinity, which casts to
        // Integer.MAX_VALUE otherwise.
        trophiesProgress.setProgress((int) ((((float) trophiesEarned) / trophiesTotal) * 100));
        progressLbl.setText(String.format(getString(R.string.skz_progressbar_format), trophiesEarned, trophiesTotal));
    }

    final void updateMyTrophies(final FragmentActivity fragmentActivity) {
        // Requests trophies for the signed-in user, not mOtherUserId, so user must have been set
        // in onCreate.
        mUserApi.getTrophies(user.getId(), new OtherUserTrophiesCallback(this, fragmentActivity));
    }
}
