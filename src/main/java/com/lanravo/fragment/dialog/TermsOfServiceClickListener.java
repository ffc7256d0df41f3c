package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanravo.R;

/**
 * Opens the terms URL from resources in whichever app handles VIEW.
 */
final class TermsOfServiceClickListener
  implements DialogInterface.OnClickListener
{
  private TermsOfServiceDialog dialog;

  TermsOfServiceClickListener(TermsOfServiceDialog paramTermsOfServiceDialog)
  {
    this.dialog = paramTermsOfServiceDialog;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String localString = this.dialog.getResources().getString(R.string.skz_capture_age_terms_of_service_url);
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(localString));
    // If no app can view the link, startActivity throws ActivityNotFoundException.
    this.dialog.startActivity(localIntent);
  }
}
