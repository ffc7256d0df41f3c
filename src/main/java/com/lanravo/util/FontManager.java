package com.lanravo.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import com.lanravo.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the SDK's fonts from the assets (a font's name is its asset path) and builds the styled
 * currency texts.
 */
public class FontManager {

    /** The "Z" currency word as a glyph: Latin capital Z with stroke. */
    private static final String Z_SYMBOL = "\u01B5";

    private static FontManager sInstance;

    private final Context mContext;
    private final Map<String, Typeface> mFonts = new HashMap<>();

    private FontManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FontManager instance(Context context) {
        if (sInstance == null) {
            sInstance = new FontManager(context);
        }
        return sInstance;
    }

    public synchronized Typeface getFont(String name) {
        Typeface font = mFonts.get(name);
        if (font == null) {
            font = Typeface.createFromAsset(mContext.getAssets(), name);
            mFonts.put(name, font);
        }
        return font;
    }

    /** The text in the named font. */
    public CharSequence span(CharSequence text, String fontName) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AssetTypefaceSpan(getFont(fontName)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** Each standalone "Z" of the text becomes the Z currency symbol. */
    public CharSequence changeZStringToZSymbol(String text) {
        return text.replaceAll("\\bZ\\b", Z_SYMBOL);
    }

    public static CharSequence colorSpan(CharSequence text, int color) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static CharSequence cashSpan(Context context, String amount) {
        return currencySpan(context, amount, R.color.cash_bottom);
    }

    public static CharSequence zSpan(Context context, String amount) {
        return currencySpan(context, amount, R.color.z_bottom);
    }

    public static CharSequence ticketzSpan(Context context, String amount) {
        return currencySpan(context, amount, R.color.ticketz_top);
    }

    /** An amount in the black condensed font and the currency's colour. */
    private static CharSequence currencySpan(Context context, String amount, int colorRes) {
        CharSequence text = instance(context).span(amount, context.getString(R.string.skz_neue_black_cond));
        return colorSpan(text, context.getResources().getColor(colorRes));
    }

    /**
     * Draws the spanned text in the given typeface.
     */
    public static class AssetTypefaceSpan extends MetricAffectingSpan {
        private final Typeface mTypeface;

        public AssetTypefaceSpan(Typeface typeface) {
            mTypeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(Paint paint) {
            paint.setTypeface(mTypeface);
        }
    }
}
