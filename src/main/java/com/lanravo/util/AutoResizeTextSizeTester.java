/*
 * Measures the space the view's current text would take at a trial text size and reports whether
 * it fits a given rectangle. It writes the trial size into the view's paint and the measured
 * bounds into the view's text rectangle, so both hold the last size tried.
 */
package com.lanravo.util;

import android.annotation.TargetApi;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;

final class AutoResizeTextSizeTester implements TextSizeTester {

  private AutoResizeTextView view;

  AutoResizeTextSizeTester(AutoResizeTextView view) {
    this.view = view;
  }

  @Override
  @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
  public final int testTextSize(final int suggestedSize, final RectF availableSpace) {
    view.mPaint.setTextSize(suggestedSize);
    final String text = view.getText().toString();
    // A one-line limit is measured as one unwrapped run: font spacing gives the height and the
    // full text width gives the width.
    final boolean singleLine = view.getMaxLines() == 1;
    if (singleLine) {
      view.mTextRect.bottom = view.mPaint.getFontSpacing();
      view.mTextRect.right = view.mPaint.measureText(text);
    } else {
      final StaticLayout layout = new StaticLayout(
          text,
          view.mPaint,
          view.mWidthLimit,
          Layout.Alignment.ALIGN_NORMAL,
          view.mSpacingMult,
          view.mSpacingAdd,
          true
      );
      // Return too big if there is a limit to the number of lines and this text is over it
      if (view.getMaxLines() != -1 && layout.getLineCount() > view.getMaxLines()) {
        return 1;
      }

      view.mTextRect.bottom = layout.getHeight();
      int maxWidth = -1;
      for (int i = 0; i < layout.getLineCount(); i++) {
        if (maxWidth < layout.getLineWidth(i)) {
          maxWidth = (int) layout.getLineWidth(i);
        }
      }
      view.mTextRect.right = maxWidth;
    }

    view.mTextRect.offsetTo(0, 0);
    // -1 means the text fits and 1 means it is too big; for example, a 120-wide result in a
    // 100-wide space returns 1.
    return availableSpace.contains(view.mTextRect) ? -1 : 1;
  }
}
