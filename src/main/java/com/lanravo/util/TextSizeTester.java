/*
 * Tests one trial text size against an available rectangle.
 */
package com.lanravo.util;

import android.graphics.RectF;

interface TextSizeTester {
  int testTextSize(final int suggestedSize, final RectF availableSpace);
}
