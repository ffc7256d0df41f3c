/*
 * Shows the Ticketz home screen: a header with the user's balance, current and next tier and
 * progress, built from the User cached in LanravoUserPreferences, above a list of prizes in a
 * RecyclerView. Three header views blink while the fragment is resumed. Tapping a prize slides a
 * TicketzDetailsFragment in over the list on the back stack and raises an overlay; mIsDetailsShown
 * tracks this across back presses and state saves. Claiming a prize closes the details, reveals
 * the claimed prize, counts the balance down and asks the API for a fresh user.
 */
package com.lanravo.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.RecyclerViewFragment;
import com.lanravo.fragment.dialog.TicketzTutorial1Dialog;
import com.lanravo.model.TicketzPrize;
import com.lanravo.model.User;
import com.lanravo.model.User.TicketzInfo;
import com.lanravo.ticketz.TicketzAdapter;
import com.lanravo.ticketz.TicketzAdapter.OnTicketzPrizeClickListener;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

/**
 * Acts as the click listener for the prize list, as the TicketzDetailListener that hears about
 * claims, and as a BackStackMonitor so the back key can close an open prize first.
 */
public class TicketzHomeFragment extends RecyclerViewFragment implements TicketzDetailsFragment.TicketzDetailListener, OnTicketzPrizeClickListener, BackStackMonitor {
    private static final String ARG_DETAILS_SHOWN = ".detailsShown";
    private static final long CLAIMED_VISIBLE_MILLIS = 5000;
    LanravoUserPreferences mPrefs;
    User mUser;
    View mClaimedGroup;
    TextView mBalance;
    /**
     * True while a prize detail fragment sits on the back stack; it is saved under
     * ARG_DETAILS_SHOWN and decides whether onBackPressed consumes the key.
     */
    private boolean mIsDetailsShown;
    private ImageView mMyTier;
    private ImageView mNextTier;
    private ProgressBar mNextProgress;
    private View mDetailsOverlay;
    private TextView mClaimedTitle;
    private ImageView mClaimedImage;
    private TextView mEarnMore;
    /**
     * Built in onCreateView and started or cancelled in onResume and onPause, so it only runs
     * while the screen is visible.
     */
    private android.animation.AnimatorSet mAnimation;

    /**
     * Returns the whole thousands of Ticketz still needed for the goal; the long division
     * truncates before the floor, e.g. goal 12500 and balance 9800 leave 2700, which gives 2.
     */
    private int getTicketzProgress(TicketzInfo ticketz){
        long mRemaining = ticketz.getGoal() - ticketz.getBalance();
        double k = mRemaining / 1000;
        int kFloor = (int)Math.floor(k);
        return kFloor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = LanravoUserPreferences.instance(getActivity());
        // Read once here and used by updateHeader and the claim animation; it is replaced only
        // when the user is fetched again.
        mUser = mPrefs.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.skz_fragment_ticketz_home, container, false);

        ImageView bg = byId(view, R.id.skz_ticketz_bg);
        com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(bg);

        byIdWithClick(view, R.id.skz_ticketz_info_btn, new TicketzHomeInfoClickListener(this));
        
        byIdWithClick(view, R.id.skz_ticketz_progress_bar, new TicketzHomeInfoButtonListener(this) );
        mBalance = byId(view, R.id.skz_ticketz_balance);
        
        // These fields must be bound before updateHeader runs below, because it writes straight
        // into them.
        mMyTier = byId(view, R.id.skz_ticketz_my_tier);
        mNextTier = byId(view, R.id.skz_ticketz_next_tier);
        mNextProgress = byId(view, R.id.skz_profile_ticketz_progressbar);
        mEarnMore = byId(view, R.id.skz_ticketz_earn_more);
        // populate the info views
        updateHeader();

        setRecyclerView(byId(view, R.id.skz_ticketz_recyclerview));
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));

        View mStartLeft = byId(view, R.id.skz_ticketz_start_left);
        View mStartRight = byId(view, R.id.skz_ticketz_start_right);
        View mPrizesMarquee = byId(view, R.id.skz_ticketz_prizes_marquee);

        // Each animator fades a view from opaque to clear; reverse mode with infinite repeats
        // makes it fade back in, giving an endless blink.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mStartLeft, "alpha", 1f, 0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(mStartRight, "alpha", 1f, 0f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(mPrizesMarquee, "alpha", 1f, 0f);

        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.setRepeatCount(ObjectAnimator.INFINITE);

        anim2.setRepeatMode(ValueAnimator.REVERSE);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);

        anim3.setRepeatMode(ValueAnimator.REVERSE);
        anim3.setRepeatCount(ObjectAnimator.INFINITE);

        mAnimation = new android.animation.AnimatorSet();
        mAnimation.playTogether(anim3, anim1, anim2);
        // Sets each half of the blink to 500 ms, so one full fade out and in takes a second.
        mAnimation.setDuration(500);


        mDetailsOverlay = byId(view, R.id.skz_ticketz_detail_overlay);
        // After recreation the detail fragment returns with the fragment manager's back stack, so
        // only the overlay's opacity and clickability are set again here, with no animation.
        if (savedInstanceState != null) {
            mIsDetailsShown = savedInstanceState.getBoolean(ARG_DETAILS_SHOWN);

            if (mIsDetailsShown) {
                mDetailsOverlay.setClickable(true);
                mDetailsOverlay.setAlpha(1f);
            }
        }

        mClaimedGroup = byId(view, R.id.skz_ticketz_claimed_group);
        mClaimedTitle = byId(view, R.id.skz_ticketz_claimed_prize_title);
        mClaimedImage = byId(view, R.id.skz_ticketz_claimed_prize_image);

        // This check runs on every view creation, so the tutorial keeps appearing until the
        // preferences record that Ticketz has been seen.
        if (!mPrefs.hasSeenTicketz()) {
            TicketzTutorial1Dialog.show(getFragmentManager());
        }
        
        return view;
    }

    /**
     * Fills the header from mUser's TicketzInfo; it needs the header views bound and mUser loaded
     * first.
     */
    final void updateHeader(){
        TicketzInfo info = mUser.getTicketzInfo();
        // set the ticketz count
        mBalance.setText(getString(R.string.skz_ticketz_balance_fmt, info.getBalance()));
        // set the current multiplier and goal next multipliders
        mMyTier.setImageResource(ViewUtils.getTierImage(info.getMultiplier()));
        mNextTier.setImageResource(ViewUtils.getTierImage(info.getNextMultiplier()));
        // A next multiplier of 0 hides the next tier medal; nothing here makes it visible again.
        if (info.getNextMultiplier() == 0)
        	mNextTier.setVisibility(View.GONE);
        // Turns progress over goal into a whole percent, e.g. progress 2500 of goal 10000 gives
        // 0.25 and then 25.
        float percentKOfGoal = (float)info.getProgress() / (float)info.getGoal();
        mNextProgress.setProgress((int)(percentKOfGoal * 100));
        // Text shows as, e.g., "EARN 2K MORE FOR", with the thousands from getTicketzProgress;
        // with no next tier the text is left as it was.
        if (info.getNextMultiplier() != 0)
        	mEarnMore.setText("EARN " + getTicketzProgress(info) + "K MORE FOR"); 
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.skz_ticketz_title);

        final FragmentActivity act = getActivity();

        // A saved state lets the adapter rebuild the prize list from the Bundle; otherwise the
        // prizes come from the API through TicketzPrizesCallback.
        if (savedInstanceState != null) {
            setAdapter(new TicketzAdapter(act, savedInstanceState, this));
        } else {
            ApiClient.getInstance(act).api().getTicketzPrizes(new TicketzPrizesCallback(this, act, act));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling stops the endless blink while paused; onResume starts it again from the
        // beginning.
        mAnimation.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAnimation.start();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true to show the key was used to close an open prize, and false to let the host
        // handle it.
        if (mIsDetailsShown) {
            removeDetails();
            return true;
        }
        return false;
    }
    
    /**
     * Pops the "prize" entry added in onTicketzPrizeClicked, fades the overlay out and makes it
     * unclickable, then clears the flag so the next back press is not taken.
     */
    private void removeDetails() {
        getFragmentManager().popBackStack();
        mDetailsOverlay.animate().alpha(0f).start();
        mDetailsOverlay.setClickable(false);
        mIsDetailsShown = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreateView can show the overlay again when the fragment is recreated.
        outState.putBoolean(ARG_DETAILS_SHOWN, mIsDetailsShown);
    }

    @Override
    public void onTicketzPrizeClicked(TicketzPrize prize) {
        TicketzDetailsFragment frag = TicketzDetailsFragment.newInstance(prize);
        // Makes this fragment the details fragment's target, so it can reach this fragment, which
        // implements TicketzDetailListener.
        frag.setTargetFragment(this, 0);
        // The details slide up on entry and slide down when popped; the back stack entry lets
        // removeDetails and the back key take them off.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.none, R.anim.none, R.anim.slide_out_down)
                .add(R.id.skz_ticketz_detail_container, frag, "prize")
                .addToBackStack("prize")
                .commit();
        mDetailsOverlay.animate().alpha(1f).start();
        // Made clickable so the overlay takes touches while the details are shown.
        mDetailsOverlay.setClickable(true);
        mIsDetailsShown = true;
    }

    @Override
    public void onTicketzPrizeClaimed(TicketzPrize prize) {
        // The details are closed first, which pops them and hides the overlay, and then the claim
        // is shown.
        removeDetails();

        // The stars blink without end; the animator goes to TicketzClaimedAnimationListener
        // together with the group's fade.
        ObjectAnimator obj = ObjectAnimator.ofFloat(byId(mClaimedGroup, R.id.skz_ticketz_claimed_prize_stars), "alpha", 1f, 0f);
        obj.setRepeatMode(ValueAnimator.REVERSE);
        obj.setRepeatCount(ObjectAnimator.INFINITE);
        obj.start();

        mClaimedGroup.setVisibility(View.VISIBLE);
        mClaimedTitle.setText(prize.getTitle());

        com.squareup.picasso.Picasso.with(getActivity()).load(prize.getImageUrl()).into(mClaimedImage);

        // Alpha is set to 0 first so the group fades in from clear even though it has just been
        // made visible.
        mClaimedGroup.setAlpha(0f);
        mClaimedGroup
                .animate()
                .alpha(1f)
                .setStartDelay(1)
                .setListener(new TicketzClaimedAnimationListener(this, obj))
                .start();
        
        // The prize list fades out at the same time the claimed group fades in.
        getRecyclerView()
        .animate()
        .alpha(0f)
        .setStartDelay(1)
        .start();

        // Counts the balance down over three seconds from its current value to the value less the
        // prize cost, e.g. 12000 with a cost of 5000 runs to 7000; both ends are cast from long to
        // int.
        final ValueAnimator numberAnimation = ValueAnimator.ofInt((int)mUser.getTicketzInfo().getBalance(), (int) (mUser.getTicketzInfo().getBalance() - prize.getTicketzCost()));
        numberAnimation.addUpdateListener(new TicketzBalanceUpdateListener(this));
        numberAnimation.setDuration(3000);
        numberAnimation.start();

        // Asks the API for the user again so the cached Ticketz data can catch up with the claim.
        ApiClient.getInstance(getActivity()).user().getUser(new TicketzUserCallback(this));
    }
}
