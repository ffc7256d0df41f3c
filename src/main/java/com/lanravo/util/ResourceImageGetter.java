/*
 * Html image getter that treats each img source as a numeric drawable resource ID, loads it from
 * the text view's resources and sizes it for inline text. When the source is not a number or no
 * such resource exists, it logs the cause and returns null.
 */
package com.lanravo.util;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

final class ResourceImageGetter implements Html.ImageGetter
{
    private int gravity;
    private TextView textView;

    ResourceImageGetter(TextView cntxt, int gravity)
    {
        this.textView = cntxt;
        this.gravity = gravity;
    }

    @Override
    public final Drawable getDrawable(String source)
    {
        Drawable drawable = null;

        try
        {
            drawable = textView.getContext().getResources().getDrawable(Integer.parseInt(source));

            if(drawable instanceof BitmapDrawable)
            {
                ((BitmapDrawable) drawable).setGravity(gravity);
            }

            // Set bounds width & height
            int bottomPadding = textView.getPaint() != null ? textView.getPaint().getFontMetricsInt().descent : 0;
            // The descent is added to the height so the image reaches below the baseline, e.g. a
            // 48 px tall image with descent 6 gets height 54; a null paint adds nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() + bottomPadding);

        }
        catch(Resources.NotFoundException e)
        {
            Timber.e(e, "Image not found. Check the ID.");
        }
        catch(NumberFormatException e)
        {
            Timber.e(e, "Source string not a valid resource ID.");
        }

        return drawable;
    }
}
