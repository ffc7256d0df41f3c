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

    private String mPlayerId;

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerIdAndAvatar(String playerId, String avatarUrl) {
        mPlayerId = playerId;
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            Picasso.with(getContext()).cancelRequest(this);
            setImageResource(R.drawable.avatar_unknown);
        } else {
            Picasso.with(getContext()).load(avatarUrl).placeholder(R.drawable.avatar_unknown)
                    .error(R.drawable.avatar_unknown).into(this);
        }
    }
}
