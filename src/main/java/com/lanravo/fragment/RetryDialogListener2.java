/*
 * Answers the practice tournament failure alert. Retry sends the tournament category request
 * again, and cancel ends the flow through completeFlow.
 */
package com.lanravo.fragment;

import android.support.v4.app.DialogFragment;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.GeneralAlertDialog;

final class RetryDialogListener2
  implements GeneralAlertDialog.NoticeDialogListener
{
  private PracticeTournamentCallback callback;
  
  RetryDialogListener2(PracticeTournamentCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void onDialogNegativeClick(DialogFragment dialog)
  {
    this.callback.fragment.completeFlow();
  }
  
  @Override
  public final void onDialogPositiveClick(DialogFragment dialog)
  {
    // The request goes out again with whatever callback the fragment's
    // getTournamentCategoryCallback returns.
    ApiClient.getInstance(this.callback.activity).api().getTournamentCategories(this.callback.fragment.getTournamentCategoryCallback());
  }
}
