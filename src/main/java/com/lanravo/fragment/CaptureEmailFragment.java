/*
 * Collects an email, a password and its confirmation, and an email opt-in for a user account.
 * newInstance stores the user type's enum name in the arguments. onCreateView reads that name back
 * to show one of two copy blocks and hide the other. Saving goes through a separate click handler,
 * and getUpdateEmailCallback builds the request callback. isEmailError and isPasswordError sort
 * server errors by the field they name.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

public class CaptureEmailFragment extends OverlayDialogFragment {
  /**
   * Argument key whose value is a UserType name(), so valueOf can turn it back into the constant.
   */
  public static final String USER_TYPE = "user_type";
  private CaptureEmailFragment.UserType mType;
  User mUser;
  TextView mEmail;
  TextView mPassword;
  TextView mConfirmPassword;
  CheckBox mEmailOptIn;

  UserApi mUserApi;

  LanravoUserPreferences mPrefs;

  CaptureEmailFragment.CaptureEmailListener mListener;

  private View.OnClickListener mSubmitEmailListener = new CaptureEmailSaveClickListener(this);

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    mPrefs = LanravoUserPreferences.instance(activity);
    mUserApi = ApiClient.getInstance(activity).user();

    mUser = mPrefs.getUser();

    // The target fragment becomes the listener when it implements the callback.
    if (getTargetFragment() instanceof CaptureEmailFragment.CaptureEmailListener) {
      mListener = (CaptureEmailFragment.CaptureEmailListener) getTargetFragment();
    }
  }

  /**
   * Create a new instance of {@code CaptureEmailFragment}
   *
   * @return {@code CaptureEmailFragment} instance
   */
  public static CaptureEmailFragment newInstance(CaptureEmailFragment.UserType type) {
    CaptureEmailFragment fragment = new CaptureEmailFragment();
    Bundle args = new Bundle();
    // Arguments survive fragment recreation, so the type is not lost the way a plain field would
    // be.
    args.putString(USER_TYPE, type.name());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    setFullscreen(true);
    View rootView = inflater.inflate(R.layout.fragment_capture_email, container, false);

    ImageView bgView = byId(rootView, R.id.skz_capture_email_bg);

    com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_unlocked).fit().into(bgView);

    mEmail = byId(rootView, R.id.capture_email_email);
    mPassword = byId(rootView, R.id.capture_email_password);
    mConfirmPassword = byId(rootView, R.id.capture_email_confirm_password);

    byIdWithClick(rootView, R.id.capture_email_submit, mSubmitEmailListener);

    mEmailOptIn = byId(rootView, R.id.capture_email_checkbox);

    // Relies on newInstance having set the arguments; a missing or unknown name makes this line
    // throw.
    mType = CaptureEmailFragment.UserType.valueOf(getArguments().getString(USER_TYPE));
    // Both enum values are handled, so exactly one of the two copy blocks is visible.
    switch (mType) {
      case ACCOUNT:
        byId(rootView, R.id.capture_email_non_deposit_copy).setVisibility(View.VISIBLE);
        byId(rootView, R.id.capture_email_deposit_copy).setVisibility(View.GONE);
        break;
      case DEPOSITOR:
        byId(rootView, R.id.capture_email_deposit_copy).setVisibility(View.VISIBLE);
        byId(rootView, R.id.capture_email_non_deposit_copy).setVisibility(View.GONE);
        break;
    }

    return rootView;
  }

  /**
   * Activity and fragment manager are read at call time and captured in a fresh callback.
   */
  final Callback<User> getUpdateEmailCallback() {
    FragmentActivity activity = getActivity();
    FragmentManager fragmentManager = getFragmentManager();
    return new CaptureEmailUpdateCallback(this, activity, fragmentManager);
  }

  final boolean isEmailError(com.lanravo.model.Error error) {
    // Putting the constant first makes a null param return false instead of throwing.
    return "email".equals(error.param);
  }

  final boolean isPasswordError(com.lanravo.model.Error error) {
    // Same test, for errors about the password field.
    return "password".equals(error.param);
  }

  /**
   * Told when the email and password were saved.
   */
  public interface CaptureEmailListener {
    void onAccountSaved();
  }

  /**
   * Which copy the screen shows: a plain account, or an account needed to deposit.
   */
  public enum UserType {
    ACCOUNT, DEPOSITOR
  }

}
