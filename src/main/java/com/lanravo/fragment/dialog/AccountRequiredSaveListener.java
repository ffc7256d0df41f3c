package com.lanravo.fragment.dialog;

import android.content.DialogInterface;

import com.lanravo.fragment.CaptureEmailFragment;

/**
 * Save opens the account form; the fragment that asked for an account is told when it is saved.
 */
final class AccountRequiredSaveListener implements DialogInterface.OnClickListener {
    private AccountRequiredDialog dialog;

    AccountRequiredSaveListener(AccountRequiredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CaptureEmailFragment captureEmailFragment = CaptureEmailFragment.newInstance(CaptureEmailFragment.UserType.ACCOUNT);
        captureEmailFragment.setTargetFragment(dialog.getTargetFragment(), 0);
        captureEmailFragment.show(dialog.getActivity().getSupportFragmentManager(), "dialog");
    }
}
