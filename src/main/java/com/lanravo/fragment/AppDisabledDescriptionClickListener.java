/*
 * On click, builds a view intent for the home page URL in the string resources and starts it
 * through the given fragment, so whatever app handles that URL opens it.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanravo.R;

/**
 * Opens the home page from the blocked-app notice.
 */
final class AppDisabledDescriptionClickListener implements View.OnClickListener {
    private AppDisabledFragment fragment;

    AppDisabledDescriptionClickListener(AppDisabledFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.skz_home_page_url))));
    }
}
