/*
 * Holder for a tournament card that picks a background, prize text, fee text and player count from
 * the bound Tournament. Holders are recycled, so bind first resets every view that an earlier bind
 * may have changed. It then branches on Z tournaments, cash tournaments and cash live events. For
 * live events it also shows the time left until the start and a sign-up footer for unregistered
 * users, and it starts a countdown toward the end that ticks every 1000 ms and is cancelled on the
 * next bind.
 */
package com.lanravo.tournament;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.Tournament;
import com.lanravo.util.DateUtils;
import com.lanravo.util.FontManager;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.FontTextView;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import static com.lanravo.util.ViewUtils.byId;
import static com.lanravo.util.ViewUtils.byIdWithClick;

public class TournamentViewHolder extends TournamentAdapter.TournamentListViewHolder {
    private ImageView mBackground;
    private TextView mTitle;
    private TextView mPlayers;
    private TextView mPrize;
    private TextView mFee;
    private ImageView mButtonPlay;
    private LinearLayout footerBarInfo;
    private FrameLayout footerBarSignUp;
    private LinearLayout prizeFrame;
    private FontTextView mPrizeAmount;
    private FontTextView mPrizeCaption;
    FontTextView eventRemainingTime;
    private ImageView prizeIcon;
    private TextView timeLeftTitle;
    private TextView timeLeft;
    private ImageView imageTimer;
    private FrameLayout gradient;
    TournamentAdapter.TournamentListener listener;
    Tournament mTournament;
    long lastClickTime  = 0;
    /**
     * Running countdown for the current live event, kept so that bind can cancel it before the
     * holder is reused.
     */
    private CountDownTimer liveEventCountDownTimer;
    /**
     * One shared click handler, built around this holder, for the play button, play frame and
     * sign-up footer.
     */
    private View.OnClickListener launchTournamentListener = new TournamentClickListener(this);



    /**
     * Resolves through the item view, so strings and drawables come from the card's current
     * resources.
     */
    private Resources getResources() {
        return itemView.getResources();
    }

    String getString(int resId) {
        return getResources().getString(resId);
    }

    String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public TournamentViewHolder(View itemView, TournamentAdapter.TournamentListener listen) {
        super(itemView);

        listener = listen;
        mPrizeAmount = byId(itemView, R.id.tournament_prize_amount);
        mPrizeCaption = byId(itemView, R.id.tournament_prize_caption);
        mBackground = byId(itemView, R.id.bg_tournament_game);
        mTitle = byId(itemView, R.id.tournament_title);
        mFee = byId(itemView, R.id.tournament_fee);
        mPrize = byId(itemView, R.id.tournament_ticketz);
        mPlayers = byId(itemView, R.id.tournament_players);
        prizeIcon = byId(itemView, R.id.tournament_prize_icon);
        mButtonPlay = byId(itemView, R.id.btn_play_tournament);
        footerBarInfo = byId(itemView, R.id.tournament_footer_information);
        footerBarSignUp = byId(itemView, R.id.tournament_footer_sign_up);
        prizeFrame = byId(itemView, R.id.tournament_prize_frame);
        eventRemainingTime = byId(itemView, R.id.tournament_custom_ends_in);
        timeLeftTitle = byId(itemView, R.id.title_time_left);
        timeLeft = byId(itemView, R.id.event_time_left);
        imageTimer = byId(itemView, R.id.image_timer);
        gradient = byId(itemView, R.id.gradient_background);

        // The timer and gradient views start hidden or cleared. Only a live event whose start is
        // still ahead reveals them.
        timeLeftTitle.setVisibility(View.GONE);
        timeLeft.setVisibility(View.GONE);
        imageTimer.setVisibility(View.GONE);
        gradient.setBackgroundResource(0);

        // Without a listener no click handlers are set, so the card does not respond to taps.
        if (listener != null) {
            byId(itemView, R.id.btn_play_tournament).setOnClickListener(launchTournamentListener);
            byIdWithClick(itemView, R.id.play_tournament_frame, launchTournamentListener);
            byIdWithClick(itemView, R.id.tournament_footer_sign_up, launchTournamentListener);
        }
    }

    /**
     * Returns false only for a live event whose start date parses to a time after the current UTC
     * time. Non-live tournaments and a null start date both count as startable.
     */
    final boolean isCanStartLiveEvent() {
        boolean result = true;
        if (mTournament.getLiveEvent() != null) {
            Date startDateDate = DateUtils.getServerDate(mTournament.getStart());
            Date currentServerDate = DateUtils.getUtcDatetimeAsDate();
            if (startDateDate != null) {
                if (startDateDate.after(currentServerDate)) {
                    result = false;
                }
            }

        }

        return result;
    }

    /**
     * Called only for live events, after setupTournamentLeftTime. Once the start has passed (a
     * start equal to now counts), the prize amount shrinks to 22sp and the timer counts down end
     * minus now in 1000 ms ticks; for example, an end 90 s away gives a 90000 ms timer. Before the
     * start, the ends-in text is hidden. Unlike isCanStartLiveEvent, this expects both dates to
     * parse to non-null values.
     */
    private void liveEventEndsInTimer(){
        Date startDateDate = DateUtils.getServerDate(mTournament.getStart());
        Date endDateDate = DateUtils.getServerDate(mTournament.getEnd());
        Date currentServerDate = DateUtils.getUtcDatetimeAsDate();
        if (!startDateDate.after(currentServerDate)) {
            mPrizeAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            if (mTournament.getCustomPrizes() != null
                    && mTournament.getCustomPrizes().size() > 0 ){

            } else {
                // New WRAP_CONTENT params with zero margins replace whatever the caption had,
                // including a MATCH_PARENT width left by an earlier bind with custom prizes.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                mPrizeCaption.setLayoutParams(layoutParams);
            }
            liveEventCountDownTimer = new TournamentCountDownTimer(this, endDateDate.getTime() - currentServerDate.getTime(), 1000);
            liveEventCountDownTimer.start();
        } else {
            eventRemainingTime.setVisibility(View.GONE);
        }
    }

    /**
     * When the start is still ahead, hides the play button and shows the gradient and a time-left
     * label. An unregistered user also gets the sign-up footer instead of the info footer. The
     * second check is true exactly when now is before the start, the same case as the first.
     */
    private void setupTournamentLeftTime (){
        Date startDateDate = DateUtils.getServerDate(mTournament.getStart());
        Date currentServerDate = DateUtils.getUtcDatetimeAsDate();
        if (startDateDate.after(currentServerDate)) {
            mButtonPlay.setVisibility(View.GONE);
            gradient.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gametiles_gradient));
            timeLeftTitle.setVisibility(View.VISIBLE);
            timeLeft.setVisibility(View.VISIBLE);
            imageTimer.setVisibility(View.VISIBLE);
            timeLeft.setText(timeLeft(currentServerDate, startDateDate));
        }
        if(!currentServerDate.after(startDateDate) && !currentServerDate.equals(startDateDate)) {
            if ( !mTournament.getLiveEvent().isUser_registered()) {
                footerBarInfo.setVisibility(View.GONE);
                footerBarSignUp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a label in the largest positive unit only. Days are the day-of-year difference plus
     * the length of each year crossed; from day 365 of a 365-day year to day 2 of the next gives 2
     * - 365 + 365 = 2. Hours and minutes compare clock fields only, so 10:50 to 11:10 on the same
     * day gives 11 - 10 = 1 with the singular hour string. Returns an empty string if no unit is
     * positive.
     */
    private String timeLeft (Date current, Date startTime){

        Calendar currentTime = DateUtils.dateToCalendar(current);
        Calendar endTime = DateUtils.dateToCalendar(startTime);
        int daysBetween = endTime.get(Calendar.DAY_OF_YEAR) - currentTime.get(Calendar.DAY_OF_YEAR);
        Calendar yearCursor = (Calendar) currentTime.clone();
        while (yearCursor.get(Calendar.YEAR) < endTime.get(Calendar.YEAR)) {
            // getActualMaximum gives 365 or 366 for the cursor's year, so leap years add their
            // extra day.
            daysBetween += yearCursor.getActualMaximum(Calendar.DAY_OF_YEAR);
            yearCursor.add(Calendar.YEAR, 1);
        }
        int hoursBetween = endTime.get(Calendar.HOUR_OF_DAY) - currentTime.get(Calendar.HOUR_OF_DAY);
        int minutesBetween = endTime.get(Calendar.MINUTE) - currentTime.get(Calendar.MINUTE);

        String timeText = "";
        if(daysBetween > 0){
            // A count of exactly 1 uses the singular resource, and any larger count uses the
            // plural.
            String daysText = (daysBetween == 1) ? getResources().getString (R.string.skz_day) : getResources().getString (R.string.skz_days);
            timeText = daysBetween + " " + daysText;
        }else
        if(hoursBetween > 0){
            String hourText = (hoursBetween == 1) ? getResources().getString (R.string.skz_hour) : getResources().getString (R.string.skz_hours);
            timeText = hoursBetween + " " + hourText;
        } else
        if (minutesBetween > 0){
            String minutesText = (minutesBetween == 1) ? getResources().getString (R.string.skz_minute) : getResources().getString (R.string.skz_minutes);
            timeText = minutesBetween + " " + minutesText;
        }
        return timeText;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void bind(AdapterItem item) {
        // The cast relies on only TournamentItem rows being created with the tournament card view
        // type.
        mTournament = ((TournamentItem) item).tournament;
        mTitle.setText(mTournament.getName());

        // Cancelling first stops a timer from a previously bound tournament from updating this
        // recycled card.
        if (liveEventCountDownTimer != null) {
            liveEventCountDownTimer.cancel();
            liveEventCountDownTimer = null;
        }
        // Reset every view that the live-event branch can change, so each bind starts from the
        // plain card state.
        mButtonPlay.setVisibility(View.VISIBLE);
        timeLeftTitle.setVisibility(View.GONE);
        timeLeft.setVisibility(View.GONE);
        imageTimer.setVisibility(View.GONE);
        eventRemainingTime.setText("");
        eventRemainingTime.setVisibility(View.VISIBLE);
        gradient.setBackgroundResource(0);
        footerBarInfo.setVisibility(View.VISIBLE);
        footerBarSignUp.setVisibility(View.GONE);

        prizeFrame.setVisibility(View.VISIBLE);

        int bgId;
        // Z tournaments use a fixed 47sp prize size and a Z-specific gradient and stroke. The fee
        // text is passed through changeZStringToZSymbol before display.
        if (mTournament.isZ()) {
            bgId = R.drawable.bg_gametiles_zgames;
            mPrizeAmount.setText(getString(R.string.skz_tournament_z_prize, mTournament.getTotalZPrize()));
            mPrizeAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 47);
            mPrizeAmount.setGradient(R.array.z_prize_gradient_colors);
            mPrizeAmount.setStrokeColor(R.color.z_prize_stroke_color);
            mPrizeCaption.setGradient(R.array.z_prize_gradient_colors);
            mPrizeCaption.setStrokeColor(R.color.z_prize_stroke_color);
            mFee.setText(FontManager.instance(mFee.getContext()).changeZStringToZSymbol(getString(R.string.skz_tournament_z_fee, mTournament.getZFee())));

        } else {
            // Exact float comparison picks the background for the tiers 1, 5, 10, 20 and 50. Any
            // other amount, such as 25, gets the 100 background.
            float prizeTier = mTournament.getTotalCashPrize();
            if (prizeTier == 1.0F) {
                bgId = R.drawable.bg_gametiles_1dollar;
            } else if (prizeTier == 5.0F) {
                bgId = R.drawable.bg_gametiles_5dollar;
            } else if (prizeTier == 10.0F) {
                bgId = R.drawable.bg_gametiles_10dollar;
            } else if (prizeTier == 20.0F) {
                bgId = R.drawable.bg_gametiles_20dollar;
            } else if (prizeTier == 50.0F) {
                bgId = R.drawable.bg_gametiles_50dollar;
            } else {
                bgId = R.drawable.bg_gametiles_100dollar;
            }
            // Whole amounts use the integer format and others the decimal one; for example 5.0
            // prints through the int string as 5, while 2.5 uses the double string.
            if (mTournament.getTotalCashPrize() == 1.0 * ((int) mTournament.getTotalCashPrize())) {
                mPrizeAmount.setText(getString(R.string.skz_tournament_cash_prize_int, (int) mTournament.getTotalCashPrize()));
            } else {
                mPrizeAmount.setText(getString(R.string.skz_tournament_cash_prize_double, mTournament.getTotalCashPrize()));
            }
            mPrizeAmount.setGradient(R.array.cash_prize_gradient_colors);
            mPrizeAmount.setStrokeColor(R.color.cash_prize_stroke_color);
            mPrizeCaption.setGradient(R.array.cash_prize_gradient_colors);
            mPrizeCaption.setStrokeColor(R.color.cash_prize_stroke_color);
            mFee.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_fee_gameplay, 0, 0, 0);
            // Live events replace the tier background with the event background.
            if (mTournament.isLiveEvent()) {
                bgId = R.drawable.bg_gametiles_event;
                if (mTournament.getCustomPrizes() != null && mTournament.getCustomPrizes().size() > 0){
                    // Sorts the list returned by getCustomPrizes in place by its natural order,
                    // then shows the first entry's name as the top prize.
                    Collections.sort(mTournament.getCustomPrizes());
                    mPrizeAmount.setText(mTournament.getCustomPrizes().get(0).getName());
                    // The caption is stretched to full width here. liveEventEndsInTimer resets it
                    // to wrap content only when there are no custom prizes.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPrizeCaption.setLayoutParams(layoutParams);
                    mPrizeCaption.setText(getString(R.string.skz_top_prize));
                    prizeIcon.setVisibility(View.VISIBLE);
                }
                // Ticket offers take priority: the fee line shows the entry count and drops its
                // icon. Otherwise a zero cash fee shows free entry, and any other fee shows its
                // amount.
                if (mTournament.getLiveEvent().getTicket_offers() != null
                        && mTournament.getLiveEvent().getTicket_offers().size() > 0){
                    mFee.setText(String.format(getString(R.string.skz_entry_number_format_for_tournament_card), mTournament.getLiveEvent().getEntries()));
                    mFee.setCompoundDrawables(null,null,null,null);
                } else if(mTournament.getCashFee() == 0.0F) {
                    mFee.setText(getString(R.string.skz_tournament_free_entry));
                } else {
                    mFee.setText(getString(R.string.skz_tournament_cash_fee, mTournament.getCashFee()));
                }

                // Both compare the start with the current UTC time. The first handles a start
                // still ahead, and the second handles an event already running.
                setupTournamentLeftTime ();
                liveEventEndsInTimer();
            } else {
                mFee.setText(getString(R.string.skz_tournament_cash_fee, mTournament.getCashFee()));
            }
        }

        // Picasso loads the drawable resource into the background view with the fade-in disabled.
        Picasso.with(mBackground.getContext()).load(bgId).noFade().into(mBackground);

        mPrize.setText(getString(R.string.skz_tournament_ticketz, mTournament.getTicketzPrize()));

        // Integer.MAX_VALUE is treated as no player limit and shown as an infinity sign.
        if (mTournament.getMaxPlayers() == Integer.MAX_VALUE) {
            mPlayers.setText("∞");
        } else {
            mPlayers.setText(String.valueOf(mTournament.getMaxPlayers()));
        }
    }

}
