/*
 * Static helpers for views. They find views by id with an unchecked cast, render HTML strings
 * whose images come from drawables, and show or hide views and the soft keyboard. They also check
 * orientation, pick a tier medal drawable and shorten large numbers with K, M, B or T suffixes.
 * The show and keyboard helpers do nothing when given a null view.
 */
package com.lanravo.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanravo.R;

public final class ViewUtils {
  /**
   * Throws, so the class is never instantiated.
   */
  ViewUtils() {
    throw new RuntimeException("ViewUtils is intended to be used statically");
  }

  /**
   * A TextWatcher for subclasses that only react to onTextChanged.
   */
  public static abstract class TextChangedListener implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }

  /**
   * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
   * the caller assigns the result.
   */
  public static <T extends View> T byId(final Activity a, final int id) {
    return (T) a.findViewById(id);
  }

  public static <T extends View> T byId(final View v, final int id) {
    return (T) v.findViewById(id);
  }

  /**
   * When the id is not found, returns null and sets no listener.
   */
  public static <T extends View> T byIdWithClick(final Activity a, final int id, final OnClickListener onClick) {
    T v = byId(a, id);
    if (v != null) {
      v.setOnClickListener(onClick);
    }

    return v;
  }

  public static <T extends View> T byIdWithClick(final View v, final int id, final OnClickListener onClick) {
    T view = byId(v, id);
    if (view != null) {
      view.setOnClickListener(onClick);
    }

    return view;
  }

  public static void fromHtml(final TextView textView, final int rawStringId, Integer... formatArgs) {
    // The cast passes the Integer array as the varargs Object[] of substitutions, not as one
    // argument.
    fromHtml(textView, textView.getContext().getString(rawStringId, (Object[]) formatArgs));
  }

  public static void fromHtml(final TextView textView, final String string) {
    fromHtml(textView, string, Gravity.TOP);
  }

  public static void fromHtml(final TextView textView, final String string, int imageGravity) {
    // Images in the HTML are resolved by ResourceImageGetter using the given gravity. No tag
    // handler is used for unknown tags.
    textView.setText(Html.fromHtml(string, new ResourceImageGetter(textView, imageGravity), null));
  }

  public static void fromHtml(final TextView textView, final String string, Integer... formatArgs) {
    // The string is a format pattern; for example, "%d pts" with 5 gives "5 pts".
    fromHtml(textView, String.format(string, (Object[]) formatArgs));
  }

  public static int getTierImage(int tier) {
    // Tiers 2, 3, 4 and 6 have their own medals. Any other value, including 1, 5 and 0, gets the
    // 1x medal.
    switch (tier) {
    case 2:
      return R.drawable.ic_2x_tier_medal;
    case 3:
      return R.drawable.ic_3x_tier_medal;
    case 4:
      return R.drawable.ic_4x_tier_medal;
    case 6:
      return R.drawable.ic_6x_tier_medal;
    default:
      return R.drawable.ic_1x_tier_medal;
    }
  }

  public static void hideKeyboard(View view) {
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // Uses the view's window token, so the keyboard hides for that window whichever view has
      // focus.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static boolean isPortrait(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
  }

  public static boolean isPortrait(View view) {
    // Reads the orientation from the view's context.
    return isPortrait(view.getContext());
  }

  public static void placeholderToast(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * Rounds down to at most three significant digits, with one suffix per power of 1000. For
   * example, 12,345 becomes floor(123.45)/10 = 12.3, giving "12.3K". Negative values all take the
   * first branch and print as whole numbers.
   */
  public static String roundDown3SigFigs(double num) {
    String suffix = "";
    String result;

    if (num < 1000.0) {
      result = String.format("%.0f", num);
    } else if (num < 10000.0) {
      // For example, 4,567 becomes floor(456.7)/100 = 4.56, giving "4.56K".
      result = String.format("%.2f", (Math.floor(num / 10.0) / 100));
      suffix = "K";
    } else if (num < 100000.0) {
      result = String.format("%.1f", (Math.floor(num / 100.0) / 10));
      suffix = "K";
    } else if (num < 1000000.0) {
      result = String.format("%.0f", Math.floor(num / 1000.0));
      suffix = "K";
    } else if (num < 10000000.0) {
      result = String.format("%.2f", (Math.floor(num / 10000.0) / 100));
      suffix = "M";
    } else if (num < 100000000.0) {
      result = String.format("%.1f", (Math.floor(num / 100000.0) / 10));
      suffix = "M";
    } else if (num < 1000000000.0) {
      result = String.format("%.0f", Math.floor(num / 1000000.0));
      suffix = "M";
    } else if (num < 10000000000.0) {
      result = String.format("%.2f", (Math.floor(num / 10000000.0) / 100));
      suffix = "B";
    } else if (num < 100000000000.0) {
      result = String.format("%.1f", (Math.floor(num / 100000000.0) / 10));
      suffix = "B";
    } else if (num < 1000000000000.0) {
      result = String.format("%.0f", Math.floor(num / 1000000000.0));
      suffix = "B";
    } else {
      // Everything from a trillion up uses T with two decimals. For example, 2.5e12 gives
      // floor(250)/100, which formats as "2.50" and is trimmed to "2.5T".
      result = String.format("%.2f", (Math.floor(num / 10000000000.0) / 100));
      suffix = "T";
    }

    // Trailing zeros are trimmed: "2.00" becomes "2", "20.0" becomes "20" and "1.20" becomes
    // "1.2". The cuts are made from the end, so any number of leading digits is kept.
    if (result.contains(".")) {
      if (result.endsWith(".00")) {
        result = result.substring(0, result.length() - 3);
      } else if (result.endsWith(".0")) {
        result = result.substring(0, result.length() - 2);
      } else if (result.endsWith("0")) {
        result = result.substring(0, result.length() - 1);
      }
    }

    return result + suffix;
  }

  public static void show(View view, boolean show) {
    // Hidden views use GONE, so they take no layout space.
    int visibility = show ? View.VISIBLE : View.GONE;
    if (view != null) {
      view.setVisibility(visibility);
    }
  }

  public static void showKeyboard(View view) {
    if (view != null) {
      InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
