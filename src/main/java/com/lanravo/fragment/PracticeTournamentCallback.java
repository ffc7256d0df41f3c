/*
 * Handles the tournament category list for PickAvatarFragment. It looks for the cheapest
 * tournament in the Z categories and, if one is found, has the fragment join it; otherwise the
 * flow completes. On failure it dismisses the progress modal and shows an alert whose retry is
 * handled by RetryDialogListener2. That listener reads the fragment and activity fields kept here.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

final class PracticeTournamentCallback
  implements Callback<TournamentCategory[]>
{
  /**
   * Package-visible, like activity, so RetryDialogListener2 can reach it.
   */
  final PickAvatarFragment fragment;
  private FragmentManager fragmentManager;
  final FragmentActivity activity;
  
  PracticeTournamentCallback(PickAvatarFragment fragment, FragmentManager fragmentManager, FragmentActivity activity)
  {
    this.fragment = fragment;
    this.fragmentManager = fragmentManager;
    this.activity = activity;
  }
  
  @Override
  public final void failure(RetrofitError error)
  {
    ProgressModalDialog.dismiss(this.fragmentManager);
    RetryDialogListener2 retryListener = new RetryDialogListener2(this);
    Timber.e(error.getMessage() + " " + error.getMessage());
    GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(error.getMessage());
    GeneralAlertDialog.setListener(retryListener);
    dialog.show(this.activity.getSupportFragmentManager());
  }
  
  @Override
  public final void success(TournamentCategory[] categories, Response response)
  {
    int j = categories.length;
    // keep the tournament with the lowest Z fee of all Z categories
    int i = Integer.MAX_VALUE;
    for (int k = 0; k < j; k++)
    {
      TournamentCategory category = categories[k];
      if (category.getType().equalsIgnoreCase("Z")) {
        for (Tournament tournament : category.getTournaments()) {
          if (tournament.getZFee() < i)
          {
            i = tournament.getZFee();
            fragment.minCostTournament = tournament;
          }
        }
      }
    }
    // minCostTournament is only written when a lower fee is found, so a value already on the
    // fragment stays in place when no Z tournament exists.
    if (fragment.minCostTournament != null)
    {
      // The progress modal is left up on this path.
      fragment.joinMatch();
      return;
    }
    ProgressModalDialog.dismiss(this.fragmentManager);
    Timber.e("Can't get Practice tournament!!!");
    fragment.completeFlow();
  }
}
