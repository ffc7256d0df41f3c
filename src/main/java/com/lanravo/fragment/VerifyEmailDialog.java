/*
 * Full-screen dialog where the user enters or confirms an email address and asks for a
 * verification message. Sending first fetches the user through EmailVerificationUserCallback, and
 * switchToEmailSent moves the dialog into its sent state. mEmailPoll runs once in onCreate and is
 * removed from mSendButton's message queue in onPause. After an email has been sent, onResume
 * removes it and runs it again. A target fragment implementing VerifyEmailListener is the one
 * place that can be told the email was verified.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

/**
 * Full-screen dialog that asks the user to verify their email address.
 */
public class VerifyEmailDialog extends OverlayDialogFragment {

  private static final long TEN_SECONDS = 10 * 1000;

  VerifyEmailListener mListener;

  EditText mEmailInput;
  Button mSendButton;
  private Button mOkayButon;

  LanravoUserPreferences mPrefs;
  User mUser;
  UserApi mUserApi;
  private boolean mEmailSent;

  private TextWatcher mEmailWatcher = new EmailInputTextWatcher(this);

  private View.OnClickListener mSendListener = new VerifyEmailSendClickListener(this);

  Runnable mEmailPoll = new EmailPollRunnable(this);

  Callback<User> mUserCallback = new EmailPollCallback(this);

  /**
   * Implemented by a target fragment that wants to know when the user verified their email.
   */
  public interface VerifyEmailListener {
    void onEmailVerified();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    mPrefs = LanravoUserPreferences.instance(getActivity());
    mUser = mPrefs.getUser();
    mUserApi = ApiClient.getInstance(getActivity()).user();
    mEmailPoll.run();

    // mListener stays null when the target fragment is missing or does not implement the
    // interface.
    if (getTargetFragment() instanceof VerifyEmailListener) {
      mListener = (VerifyEmailListener) getTargetFragment();
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedState) {
    super.onCreateView(layoutInflater, viewGroup, savedState);
    setFullscreen(true);
    View container = layoutInflater.inflate(R.layout.skz_fragment_verify_email, viewGroup, false);

    mEmailInput = byId(container, R.id.skz_verify_email_input);
    mEmailInput.addTextChangedListener(mEmailWatcher);
    mSendButton = byIdWithClick(container, R.id.skz_verify_email_send, mSendListener);
    mOkayButon = byIdWithClick(container, R.id.skz_verify_email_ok,
        new VerifyEmailCancelListener(this));

    // Prefills the known email. Without one, the send button starts disabled.
    if (mUser.getEmail() != null) {
      mEmailInput.setText(mUser.getEmail());
    } else {
      mSendButton.setEnabled(false);
    }

    return container;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Drops any pending mEmailPoll posted through the send button while the dialog is paused.
    mSendButton.removeCallbacks(mEmailPoll);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Before an email is sent, onCreate's run is the only one.
    if (mEmailSent) {
      // restart polling without leaving an earlier poll queued
      mSendButton.removeCallbacks(mEmailPoll);
      mEmailPoll.run();
    }
  }

  final void sendEmailVerification() {
    mUserApi.getUser(new EmailVerificationUserCallback(this));
  }

  final void switchToEmailSent() {
    // onResume checks this flag. The send button becomes a resend button and the okay button
    // appears.
    mEmailSent = true;
    mSendButton.setText(R.string.skz_verify_email_resend);
    mOkayButon.setVisibility(View.VISIBLE);
  }

  final boolean isEmailError(com.lanravo.model.Error error) {
    // Comparing from the constant means a null param gives false.
    return "email".equals(error.param);
  }
}
