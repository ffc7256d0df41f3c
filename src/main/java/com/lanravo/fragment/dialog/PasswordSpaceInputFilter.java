/*
 * Keeps spaces out of password input by rejecting any inserted text that contains one.
 */
package com.lanravo.fragment.dialog;

import android.text.InputFilter;
import android.text.Spanned;

final class PasswordSpaceInputFilter
  implements InputFilter
{
  PasswordSpaceInputFilter(UpdatePasswordDialog dialog)
  {
  }

  // Rejects the whole input if it contains any space character
  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
  {
    while (start < end)
    {
      // Character.isSpaceChar tests Unicode space separators, so a no-break space is blocked too
      // but a tab is not.
      if (Character.isSpaceChar(source.charAt(start)))
        return "";
      start++;
    }
    // Null accepts the text as typed.
    return null;
  }
}
