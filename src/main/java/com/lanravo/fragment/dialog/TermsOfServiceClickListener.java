/*
 * Dialog button handler that opens the terms-of-service address, read from string resources, in
 * whichever app handles a view intent.
 */
package com.lanravo.fragment.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanravo.R;

final class TermsOfServiceClickListener
  implements DialogInterface.OnClickListener
{
  private TermsOfServiceDialog dialog;

  TermsOfServiceClickListener(TermsOfServiceDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    String termsUrl = this.dialog.getResources().getString(R.string.skz_capture_age_terms_of_service_url);
    // startActivity throws ActivityNotFoundException if no installed app handles this intent.
    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl));
    this.dialog.startActivity(viewIntent);
  }
}
