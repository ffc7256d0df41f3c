package com.lanravo.fragment.dialog;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Blocks space characters in password fields. The dialog argument is not kept.
 */
final class PasswordSpaceInputFilter
  implements InputFilter
{
  PasswordSpaceInputFilter(UpdatePasswordDialog paramUpdatePasswordDialog)
  {
  }

  // Rejects the whole input if it contains any space character
  @Override
  public final CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4)
  {
    // Only the inserted range is scanned. Text already in the field is not.
    while (paramInt1 < paramInt2)
    {
      if (Character.isSpaceChar(paramCharSequence.charAt(paramInt1)))
        return "";
      paramInt1++;
    }
    return null;
  }
}
