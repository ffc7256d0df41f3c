package com.lanravo.fragment;

import android.content.Intent;
import android.view.View;

import com.lanravo.R;

/**
 * Lets the user pick an existing image for the avatar; the result comes back to
 * PickAvatarFragment.onActivityResult.
 */
final class AvatarChooseClickListener implements View.OnClickListener {
    private PickAvatarFragment fragment;

    AvatarChooseClickListener(PickAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(intent, fragment.getString(R.string.skz_choose_existing)),
                PickAvatarFragment.SELECT_PICTURE);
    }
}
