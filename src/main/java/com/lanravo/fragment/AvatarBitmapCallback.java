/*
 * Picasso target for the avatar picker: a progress dialog is shown while the image loads and
 * dismissed on success or failure, and a loaded bitmap is kept on the fragment and shown in its
 * avatar view.
 */
package com.lanravo.fragment;

import android.graphics.Bitmap;

import com.lanravo.fragment.dialog.ProgressModalDialog;

final class AvatarBitmapCallback implements com.squareup.picasso.Target {
    private PickAvatarFragment fragment;

    AvatarBitmapCallback(PickAvatarFragment pickAvatarFragment) {
        this.fragment = pickAvatarFragment;
    }

    public final void onBitmapFailed(android.graphics.drawable.Drawable errorDrawable) {
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
    }

    public final void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {
        ProgressModalDialog.show(this.fragment.getFragmentManager());
    }

    public final void onBitmapLoaded(Bitmap b, com.squareup.picasso.Picasso.LoadedFrom from) {
        ProgressModalDialog.dismiss(this.fragment.getFragmentManager());
        // Kept on the fragment because SaveAvatarClickListener checks for a non-null mBitmap to
        // decide whether to upload an avatar.
        this.fragment.mBitmap = b;
        this.fragment.mAvatar.setImageBitmap(this.fragment.mBitmap);
    }
}
