/*
 * Builds the account screen, wiring its option rows to one shared click listener and showing
 * either a save-account option or the logged-in options depending on whether the stored user has
 * an email. Withdrawal is gated on email verification: an unverified user gets a VerifyEmailDialog
 * targeting this fragment, and its onEmailVerified callback retries the withdrawal. Logging out
 * sends an event through LanravoModule and runs LogOutRunnable one second later.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.UpdateUsernameDialog;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.UsernameInfoUpdateListener;

public class MyAccountFragment extends BaseHomeFragment implements CaptureEmailFragment.CaptureEmailListener,
VerifyEmailDialog.VerifyEmailListener {
    
    View mChangeUsername;
    
    private View mSave;
    private View mLogout;
    private View mLoggedInLayout;
    
    private LanravoUserPreferences mPref;
    
    UpdateUsernameDialog mUpdateUsernameDialog;
    
    UsernameInfoUpdateListener updateListener = new UsernameUpdateListener(this);
    
    private View.OnClickListener listener = new MyAccountClickListener(this);
    
    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_account);
    }
    
    /**
     * An empty or null email means no saved account, so only the save row shows. Otherwise the
     * logged-in layout and logout show, and the username row follows getCanUpdateUsername. Uses
     * mPref, so it must run after onCreateView has set it.
     */
    private void displayAccountOptions() {
        if (TextUtils.isEmpty(LanravoUserPreferences.instance(getActivity()).getUser().getEmail())) {
            mLoggedInLayout.setVisibility(View.GONE);
            mSave.setVisibility(View.VISIBLE);
            mChangeUsername.setVisibility(View.GONE);
            mLogout.setVisibility(View.GONE);
        } else {
            mLoggedInLayout.setVisibility(View.VISIBLE);
            if (!mPref.getUser().getCanUpdateUsername()) {
                mChangeUsername.setVisibility(View.GONE);
            } else {
                mChangeUsername.setVisibility(View.VISIBLE);
            }
            mSave.setVisibility(View.GONE);
            mLogout.setVisibility(View.VISIBLE);
        }
    }
    
    final void logOut(){
        LanravoModule.sendUserLogOutEvent();
        // LogOutRunnable runs 1000 ms after the log-out event is sent, on this thread's looper,
        // rather than in the same call.
        new Handler().postDelayed(new LogOutRunnable(this), 1000);
    }
    
    final void withdrawalFunds(){
        // Reads the user from preferences on each call, so a retry after verification sees the
        // current flag.
        User user = LanravoUserPreferences.instance(getActivity()).getUser();
        Timber.d("User: %s", user);
        if (user.isEmailVerified()) {
            navigateTo(new WithdrawalCashOutFragment());
        } else {
            VerifyEmailDialog dialog = new VerifyEmailDialog();
            // Setting the target fragment lets the dialog call onEmailVerified back on this
            // fragment.
            dialog.setTargetFragment(this, 0);
            showDialog(dialog);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        
        View myAccount = inflater.inflate(R.layout.fragment_account, container, false);
        mPref = LanravoUserPreferences.instance(getActivity());
        
        ImageView background = byId(myAccount, R.id.skz_fragment_account_background);
        com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_app).fit().into(background);
        
        
        // All rows share one listener, which was created with this fragment.
        byIdWithClick(myAccount, R.id.my_account_info, listener);
        byIdWithClick(myAccount, R.id.my_account_password, listener);
        byIdWithClick(myAccount, R.id.my_account_withdraw, listener);
        byIdWithClick(myAccount, R.id.my_account_balance, listener);
        byIdWithClick(myAccount, R.id.my_account_switch, listener);
        byIdWithClick(myAccount, R.id.my_account_settings, listener);
        
        mChangeUsername = byIdWithClick(myAccount, R.id.my_account_username, listener);
        mSave = byIdWithClick(myAccount, R.id.my_account_save, listener);
        mLogout = byIdWithClick(myAccount, R.id.my_account_logout, listener);
        
        mLoggedInLayout = myAccount.findViewById(R.id.logged_in_user_layout);

        displayAccountOptions();

        return myAccount;
    }
    
    @Override
    public void onEmailVerified() {
        // Retries the withdrawal; it reaches WithdrawalCashOutFragment only if the stored user now
        // reports a verified email, otherwise the dialog shows again.
        withdrawalFunds();
    }
    
    @Override
    public void onAccountSaved() {
        // Re-evaluates visibility so that once an email is stored, the save row gives way to the
        // logged-in options.
        displayAccountOptions();
    }
    
}
