/*
 * Shows the profile's avatar enlarged in a dialog when the avatar is tapped. The dialog is kept in
 * the profile fragment's mAvatarDialog, and Picasso loads the avatar URL into the dialog's image
 * view.
 */
package com.lanravo.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lanravo.R;

final class AvatarClickListener
  implements View.OnClickListener
{
  private ProfileFragment fragment;
  
  AvatarClickListener(ProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    // A new dialog is built on every tap and replaces whatever mAvatarDialog held before.
    this.fragment.mAvatarDialog = new Dialog(this.fragment.getActivity());
    // The feature must be requested before setContentView.
    this.fragment.mAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.fragment.mAvatarDialog.setContentView(R.layout.skz_profile_big_avatar);
    ImageView avatarView = (ImageView)this.fragment.mAvatarDialog.findViewById(R.id.skz_profile_big_avatar);
    // load the avatar image into the enlarged view
    com.squareup.picasso.Picasso.with(this.fragment.getSelf().getActivity()).load(this.fragment.mProfile.getAvatarUrl()).into(avatarView);
    // A null background removes the window's default dialog background, so only the inflated
    // layout shows. Picasso loads asynchronously, so the image can appear after the dialog is
    // shown.
    this.fragment.mAvatarDialog.getWindow().setBackgroundDrawable(null);
    this.fragment.mAvatarDialog.show();
  }
}
