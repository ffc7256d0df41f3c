package com.lanravo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanravo.R;
import com.squareup.picasso.Picasso;

/**
 * A player's avatar. Shows the unknown-avatar image until the picture has loaded, or when there is
 * none.
 */
public class AvatarImageView extends ImageView {

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param playerId  the player whose avatar this is
     * @param avatarUrl the picture's URL, or null for none
     */
    public void setPlayerIdAndAvatar(String playerId, String avatarUrl) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            Picasso.with(getContext()).cancelRequest(this);
            setImageResource(R.drawable.avatar_unknown);
        } else {
            Picasso.with(getContext()).load(avatarUrl).placeholder(R.drawable.avatar_unknown)
                    .error(R.drawable.avatar_unknown).into(this);
        }
    }
}
