/*
 * Base row holder for match stream entries. The constructor reads the signed-in user from
 * preferences, looks up the row's views, and wires toggling. Each bind sets the row background and
 * avatar, then hands the item to the toggle listener. When a subclass implements
 * ToggleListener.Callback, clicks on the root or close view flip the item's toggled flag and
 * report it back to that subclass. Subclasses also use the shared helpers that find the opponent
 * or the user's own player, inflate the details stub and format the two-part subtitle.
 */
package com.lanravo.stream;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.util.FontManager;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.StreamAdapter;

import java.text.DecimalFormat;

public class MatchStreamItemViewHolder extends StreamAdapter.ViewHolder {
    /**
     * The user is read once, when the holder is built, and every later bind of this holder uses
     * that same object; a null user makes most of the helpers below do nothing.
     */
    protected LanravoUserPreferences mPref;
    User mUser;

    View root;
    View item;
    View close;
    View expandable;
    AvatarImageView avatar;
    TextView title;
    TextView subtitle;
    ViewStub stub;
    protected Context mContext;

    /**
     * Non-null only when the concrete holder implements ToggleListener.Callback.
     */
    ToggleListener mToggleListener;

    public MatchStreamItemViewHolder(View view) {
        super(view);
        mContext = view.getContext();
        mPref = LanravoUserPreferences.instance(view.getContext());
        mUser = mPref.getUser();
        root = ViewUtils.byId(view, R.id.root);
        item = ViewUtils.byId(view, R.id.item);
        close = ViewUtils.byId(view, R.id.close);
        expandable = ViewUtils.byId(view, R.id.expanded_group);
        avatar = ViewUtils.byId(view, R.id.avatar);
        title = ViewUtils.byId(view, R.id.title);
        subtitle = ViewUtils.byId(view, R.id.subtitle);
        stub = ViewUtils.byId(view, R.id.expanded);
        initializeToggleListener();
    }

    /**
     * Opening a profile needs the hosting LanravoActivity to navigate. Any other context only logs
     * the user ID, and nothing is shown.
     */
    private void showProfile(Context context, String userId) {
        if (context instanceof LanravoActivity) {
            ProfileFragment fragment = ProfileFragment.newInstance(userId);
            ((LanravoActivity)context).navigateTo(fragment);
        } else {
            Timber.e("Cannot access HomeActivity so cannot show Profile for User ID: %s", userId);
        }
    }

    /**
     * The cut-off depends on orientation: 16 characters in portrait and 26 in landscape. A longer
     * title keeps one character fewer than the limit and gains "...". For example, a 20-character
     * title in portrait becomes its first 15 characters plus "...", 18 in all, while a title of
     * exactly 16 characters is left as it is.
     */
    protected String abbreviateTitle(String title){
        if(LanravoPreferences.instance(mContext).isPortraitOrientation()) {
            if(title.length() > 16) title = title.substring(0,15) + "...";
        } else {
            if(title.length() > 26) title = title.substring(0,25) + "...";
        }

        return title;
    }

    /**
     * The item must be a MatchStreamItem, or the casts throw. Passing the item to the toggle
     * listener on every bind matters because holders are reused: without it, a click would flip
     * the previously bound item.
     */
    @Override public void bind(int position, AdapterItem item) {
        setBackground(((MatchStreamItem) item).isLast);
        setAvatar((MatchStreamItem)item);
        if (mToggleListener != null) {
            mToggleListener.update((MatchStreamItem) item);
        }
    }

    /**
     * Returns the first player whose user ID differs from the signed-in user's. It returns null
     * when there is no user or when every player has the user's ID.
     */
    public Player getOpponent(MatchStreamItem mMatchStreamItem){
        if(mUser != null) {
            for(Player player : mMatchStreamItem.match.getPlayers()) {
                if (!player.getUserId().equals(mUser.getId())) {
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * Players are matched by name against the username, not by ID. When several match, only the
     * higher score is kept, and each other duplicate is deleted from the local database as a side
     * effect. For example, matches with scores 50 then 80 delete the 50 row and return the 80
     * player. On a tie, the later row is deleted. The result is null when there is no user or no
     * name matches.
     */
    public Player getUser(MatchStreamItem mMatchStreamItem){
        LanravoDBHelper instance = LanravoDBHelper.getInstance(mContext);
        Player abortedPlayer = null;

        if(mUser != null) {
            for(Player player : mMatchStreamItem.match.getPlayers()) {
                if (player.getName().equals(mUser.getUsername())) {
                    if (abortedPlayer != null) {
                        if (abortedPlayer.getScore() < player.getScore()) {
                            instance.deletePlayer(abortedPlayer.getId());
                            abortedPlayer = player;
                        } else {
                            instance.deletePlayer(player.getId());
                        }
                    } else {
                        abortedPlayer = player;
                    }
                }
            }
        }

        return abortedPlayer;
    }

    /**
     * A ViewStub can be inflated only once, so call this once per holder after setDetailsView has
     * chosen the layout.
     */
    public View inflateDetails() {
        return ( stub != null ) ? stub.inflate() : null;
    }

    /**
     * This runs from the constructor, before subclass field initializers. The instanceof test
     * still sees the runtime subclass, but that subclass's own fields are not set yet.
     */
    protected void initializeToggleListener() {
        if (this instanceof ToggleListener.Callback) {
            this.mToggleListener = new ToggleListener((ToggleListener.Callback) this);
            root.setOnClickListener(mToggleListener);
            close.setOnClickListener(mToggleListener);
        }
    }

    /**
     * For a non-live match, each player other than the user overwrites the avatar and its click
     * handler, so the last such player in the list is the one shown. For a live event, the avatar
     * instead shows the highest scorer and is made unclickable. With scores 10, 30, 30, the strict
     * comparison picks the first 30. The size check keeps highestScore non-null.
     */
    public void setAvatar(MatchStreamItem m) {
        if(mUser != null && m.match.getPlayers().size() > 0) {
            Player highestScore = null;
            for (final Player player : m.match.getPlayers()) {
                if ((highestScore == null) || (player.getScore() > highestScore.getScore())) {
                    highestScore = player;
                }
                if (!player.getUserId().equals(mUser.getId()) && !m.match.isLiveEvent()) {
                    this.avatar.setPlayerIdAndAvatar(player.getUserId(), player.getAvailableThumbnailUrl());
                    this.avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProfile(mContext, player.getUserId());
                        }
                    });
                }
            }

            if (m.match.isLiveEvent()) {
                this.avatar.setPlayerIdAndAvatar(highestScore.getUserId(), highestScore.getAvatarUrl());
                this.avatar.setOnClickListener(null);
                this.avatar.setClickable(false);
            }
        }
    }

    /**
     * Only the last row gets the footer background; every other row gets the divider.
     */
    public void setBackground(boolean isLast) {
        if (isLast) {
            root.setBackgroundResource(R.drawable.stream_bg_footer);
        } else {
            root.setBackgroundResource(R.drawable.stream_bg_divider);
        }
    }

    public void setDetailsView(int layoutId) {
        if (stub != null) {
            stub.setLayoutResource(layoutId);
        }
    }

    /**
     * The pattern adds grouping commas and at most two decimals, so 1234.567 shows as "1,234.57"
     * and 1000.0 as "1,000".
     */
    public void setSubtitle(int title, double units) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");

        setSubtitle(title, decimalFormat.format(units));
    }

    /**
     * Builds the label in the condensed-black font, colored with sub_color, then a space, then the
     * value in the light font.
     */
    public void setSubtitle(int title, String units) {
        Context context = subtitle.getContext();
        FontManager m = FontManager.instance(context);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(FontManager.colorSpan(
                m.span(context.getString(title),
                        context.getString(R.string.skz_neue_black_cond)),
                        context.getResources().getColor(R.color.sub_color)));
        sb.append(" ");
        sb.append(m.span(units, context.getString(R.string.skz_neue_light)));
        subtitle.setText(sb);
    }

    /**
     * The toggled state lives on the item rather than the holder, so it survives rebinding and
     * scrolling.
     */
    public static class ToggleListener implements View.OnClickListener {
        public Callback holder;
        public MatchStreamItem item;

        public ToggleListener(final Callback holder) {
            this.holder = holder;
        }

        /**
         * Clicks that arrive before the first update have no item and are ignored. Otherwise the
         * flag is flipped first, and the callback receives the new value.
         */
        @Override public void onClick(final View v) {
            if (holder != null && item != null) {
                item.toggled = !item.toggled;
                holder.onToggle(item.toggled, item);
            }
        }

        public void update(final MatchStreamItem item) {
            this.item = item;
        }

        /**
         * Callback interface for the click of the item within the match stream
         */
        public interface Callback {
            void onToggle(boolean toggled, MatchStreamItem item);
        }
    }
}
