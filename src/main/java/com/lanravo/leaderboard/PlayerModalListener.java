/*
 * Opens a player dialog when a row or its arrow is tapped. It relies on bindPlayer having already
 * filled playerId, updatedDate, medalCount and the URIs on the holder. A new AlertDialog is built
 * on every tap and stored on the holder, so the holder's onClick can dismiss it.
 */
package com.lanravo.leaderboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.util.DateUtils;
import com.lanravo.util.ViewUtils;

/**
 * Opens a dialog with the details of the tapped player.
 */
final class PlayerModalListener implements View.OnClickListener {
    private LeaderboardPlayerHolder playerHolder;

    PlayerModalListener(LeaderboardPlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final void onClick(View v) {
        // Rows with an empty player id, or named "OPEN" in any letter case, are ignored.
        if (!playerHolder.playerId.equals("") && !playerHolder.mName.getText().toString().equalsIgnoreCase("OPEN")) {
            playerHolder.alert = new AlertDialog.Builder(v.getContext()).create();

            LayoutInflater layoutInflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The holder is the dialog view's click listener, so tapping the dialog closes it and
            // opens the profile.
            View modal_view = layoutInflater.inflate(R.layout.leader_modal_view, null);
            modal_view.setOnClickListener(playerHolder.getSelf());
            playerHolder.alert.setView(modal_view);
            Drawable medalColorDrawable = playerHolder.medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_color);
            // Matches the row's Z or colour medal, but never the white current-user medal.
            Drawable medalLogo = playerHolder.mTypeZ ? playerHolder.medalLogo.getContext().getResources().getDrawable(R.drawable.leaderboard_medal_z) : medalColorDrawable;

            ImageView modalAvatar = ViewUtils.byId(modal_view, R.id.modal_view_avatar);
            TextView modalUsername = ViewUtils.byId(modal_view, R.id.modal_view_username);
            ImageView modalFlag = ViewUtils.byId(modal_view, R.id.modal_view_flag);
            ImageView modalMedalLogo = ViewUtils.byId(modal_view, R.id.modal_view_medal_logo);
            TextView modalMedalCount = ViewUtils.byId(modal_view, R.id.modal_view_medal_count);
            TextView modalMatchInfo = ViewUtils.byId(modal_view, R.id.modal_view_match_info);
            ImageButton replayButton = ViewUtils.byId(modal_view, R.id.replayButton);

            // The replay button is hidden when the layout contains it.
            if(replayButton != null) {
                replayButton.setVisibility(View.GONE);
            }

            // The flag and avatar are only loaded when a URI was recorded, with no placeholder.
            if (playerHolder.flagUri != null) {
                Picasso.with(modalFlag.getContext())
                    .load(playerHolder.flagUri)
                    .into(modalFlag);
            }
            if (playerHolder.avatarUri != null) {
                Picasso.with(modalAvatar.getContext())
                  .load(playerHolder.avatarUri)
                  .into(modalAvatar);
            }

            modalMedalLogo.setImageDrawable(medalLogo);
            modalUsername.setText(playerHolder.mName.getText());
            // The full count is shown here, not the abbreviated text from the row.
            modalMedalCount.setText(String.valueOf(playerHolder.medalCount));
            modalMatchInfo.setText(DateUtils.toCurrentSystemDateAndTimeFormat(modalMatchInfo.getContext(), playerHolder.updatedDate,", "));

            playerHolder.alert.show();
        }
    }
}
