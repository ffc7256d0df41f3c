/*
 * Share button handler for the PLOW screen. If the tournament's live event has a share message,
 * that text alone goes through a plain chooser. Otherwise an email intent is built from the friend
 * invitation and wrapped in a chooser. One labelled intent is added for each app that accepts
 * plain-text sharing, with content chosen by package name. A missing activity is only logged.
 */
package com.lanravo.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.view.View;

import com.lanravo.R;
import com.lanravo.util.Timber;

import java.util.ArrayList;
import java.util.List;

final class ShareClickListener implements View.OnClickListener {
    private PLOWFragment fragment;

    ShareClickListener(PLOWFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        if (this.fragment.getActivity() != null) {
            Intent sendIntent;
            // The invitation path runs when there is no live event or it has no share message, and
            // it relies on friendInvitation being present.
            if (this.fragment.mCurrentTournament.getLiveEvent() == null ||
                    this.fragment.mCurrentTournament.getLiveEvent().getShare_message() == null) {
                String shareNotificationMessage = this.fragment.friendInvitation.getImessage();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        Html.fromHtml(this.fragment.friendInvitation.getEmailBody()));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        this.fragment.friendInvitation.getEmailSubject());
                // The message/rfc822 type limits the chooser's own targets to email apps.
                shareIntent.setType("message/rfc822");
                PackageManager pm = this.fragment.getActivity().getPackageManager();
                // In this path sendIntent serves only as the query for apps that handle text/plain
                // ACTION_SEND; it is never started.
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                Intent openInChooser = Intent.createChooser(shareIntent,
                        this.fragment.getString(R.string.skz_share_title));

                List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
                List<LabeledIntent> intentList = new ArrayList<>();
                // Every iteration that reaches intentList.add assigns a fresh intent first, so
                // this initial value is never added.
                Intent copyShareIntent = new Intent();
                for (int i = 0; i < resInfo.size(); i++) {
                    ResolveInfo ri = resInfo.get(i);
                    String packageName = ri.activityInfo.packageName;

                    // Matching uses contains, so for example com.android.mms hits the mms test and
                    // com.google.android.gm hits android.gm. An android.email package gets no
                    // entry of its own; the base email intent is pinned to it with setPackage
                    // instead.
                    if (packageName.contains("android.email")) {
                        shareIntent.setPackage(packageName);
                        continue;
                    } else if (!packageName.contains("twitter")
                            && !packageName.contains("facebook")
                            && !packageName.contains("mms") && !packageName
                            .contains("android.gm")) {
                        // Apps outside the named groups get the email body as plain text under an
                        // explicit component.
                        copyShareIntent = new Intent();
                        copyShareIntent.setComponent(
                                new ComponentName(packageName, ri.activityInfo.name));
                        copyShareIntent.putExtra(Intent.EXTRA_TEXT,
                                Html.fromHtml(this.fragment.friendInvitation.getEmailBody()));
                        copyShareIntent.setType("text/plain");
                    } else {
                        // Each named app gets an explicit component, ACTION_SEND and text/plain,
                        // and the gmail case then switches the type to message/rfc822.
                        copyShareIntent = new Intent();
                        copyShareIntent.setComponent(
                                new ComponentName(packageName, ri.activityInfo.name));
                        copyShareIntent.setAction(Intent.ACTION_SEND);
                        copyShareIntent.setType("text/plain");
                        // Twitter gets the short twitter text, facebook and mms get the iMessage text,
                        // and gmail gets the body and subject as an email.
                        if (packageName.contains("twitter")) {
                            copyShareIntent.putExtra(Intent.EXTRA_TEXT,
                                    this.fragment.friendInvitation.getTwitter());
                        } else if (packageName.contains("facebook") || packageName.contains("mms")) {
                            copyShareIntent.putExtra(Intent.EXTRA_TEXT,
                                    shareNotificationMessage);
                        } else if (packageName.contains("android.gm")) {
                            copyShareIntent.putExtra(Intent.EXTRA_TEXT,
                                    Html.fromHtml(this.fragment.friendInvitation.getEmailBody()));
                            copyShareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                    this.fragment.friendInvitation.getEmailSubject());
                            copyShareIntent.setType("message/rfc822");
                        }
                    }
                    // Each LabeledIntent uses the package name as its source, along with the app's
                    // label and icon, so the entry looks like that app in the chooser.
                    intentList.add(
                            new LabeledIntent(copyShareIntent, packageName, ri.loadLabel(pm),
                                    ri.icon));
                }
                // EXTRA_INITIAL_INTENTS puts these tailored entries ahead of the targets the
                // chooser resolves for the email intent.
                openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        intentList.toArray(new LabeledIntent[intentList.size()]));
                try {
                    this.fragment.startActivity(openInChooser);
                } catch (ActivityNotFoundException e) {
                    Timber.e("Sharing error", e);
                }
            } else {
                // A live-event share sends only the event's message, with no subject and no
                // per-app handling.
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String message = this.fragment.mCurrentTournament.getLiveEvent().getShare_message();
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                try {
                    this.fragment.startActivity(Intent.createChooser(sendIntent,
                            this.fragment.getString(R.string.skz_share_title)));
                } catch (ActivityNotFoundException e) {
                    Timber.e("Sharing error", e);
                }
            }
        }
    }
}
