/*
 * Switches the profile's record view between the recent match history and the PvP match history,
 * swapping the label and button strings on each tap. Both lists pass through filterMatchHistory
 * before they are shown.
 */
package com.lanravo.fragment;

import android.view.View;

import com.lanravo.R;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;
import com.lanravo.widget.ProfileRecordView;

final class RecordToggleListener
  implements View.OnClickListener
{
  private FontTextView toggleLabel;
  private FontButton toggleButton;
  private ProfileRecordView recordView;
  private ProfileFragment fragment;
  /**
   * Starts true, so the first tap switches to the PvP history.
   */
  private boolean showingEveryone;
  
  RecordToggleListener(ProfileFragment fragment, FontTextView toggleLabel, FontButton toggleButton, ProfileRecordView recordView)
  {
    this.fragment = fragment;
    this.toggleLabel = toggleLabel;
    this.toggleButton = toggleButton;
    this.recordView = recordView;
    this.showingEveryone = true;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.showingEveryone = (!this.showingEveryone);
    if (this.showingEveryone)
    {
      this.toggleLabel.setText(R.string.skz_profile_vs_everyone);
      this.toggleButton.setText(R.string.skz_profile_view_vs_you);
      this.recordView.setRecord(this.fragment.filterMatchHistory(this.fragment.mProfile.getRecentMatchHistory()));
      return;
    }
    this.toggleLabel.setText(R.string.skz_profile_view_vs_you);
    this.toggleButton.setText(R.string.skz_profile_vs_everyone);
    // Without a PvP history the record view keeps the previous list, even though the texts have
    // already switched.
    if (this.fragment.mProfile.getPvpMatchHistory() != null) {
      this.recordView.setRecord(this.fragment.filterMatchHistory(this.fragment.mProfile.getPvpMatchHistory()));
    }
  }
}
