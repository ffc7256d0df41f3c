/*
 * Posted on the send button; each run requests the current user once, with the dialog's user
 * callback handling the reply.
 */
package com.lanravo.fragment;

final class EmailPollRunnable implements Runnable {
    private VerifyEmailDialog dialog;

    EmailPollRunnable(VerifyEmailDialog d) {
        dialog = d;
    }

    @Override
    public final void run() {
        dialog.mUserApi.getUser(dialog.mUserCallback);
    }
}
