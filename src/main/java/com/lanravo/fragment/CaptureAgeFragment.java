/*
 * Asks for a birth date and agreement to the terms before the user can continue, with sign-in and
 * terms links alongside. Click, check and update handlers are separate classes built with this
 * fragment, and they reach back into its fields. onAttach loads the user API, preferences and
 * stored user, and takes the target fragment as listener. The submit button stays disabled until
 * the checkbox is ticked and mCalendar holds a picked date. Only a picked date is saved across
 * recreation.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.format.DateFormat;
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
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.DateUtils;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontButton;

import java.util.Calendar;

import retrofit.Callback;

public class CaptureAgeFragment extends OverlayDialogFragment {
  /**
   * Bundle key for an int array of month, day and year, with the month zero-based as
   * Calendar.MONTH gives it.
   */
  private static final String BIRTH_DATE = "birth_date";
  /**
   * Null until a date is picked or restored; a non-null value is both a submit condition and what
   * triggers saving state.
   */
  Calendar mCalendar;
  private TextView mBirthDate;
  CheckBox mAgreeToTermsCheckbox;
  private FontButton mSubmitButton;

  User mUser;
  LanravoUserPreferences mPrefs;
  int MINIMAL_AGE = 18;

  UserApi mUserApi;
  CaptureAgeFragment.AgeListener mListener;

  private View mRootView;

  private View.OnClickListener mDatePickerListener = new BirthDatePickerClickListener(this);

  private View.OnClickListener mSubmitBirthDateListener = new CaptureAgeContinueListener(this);

  private View.OnClickListener mTermsOfServiceListener = new CaptureAgeTermsClickListener(this);

  private View.OnClickListener mSignInListener = new CaptureAgeSignInClickListener(this);

  Callback<UserPersonalInfo> mUpdateBirthDateCallback = new CaptureAgeUpdateCallback(this);

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mUserApi = ApiClient.getInstance(activity).user();
    mPrefs = LanravoUserPreferences.instance(activity);
    mUser = mPrefs.getUser();

    // The target fragment becomes the listener when it implements the callback.
    if (getTargetFragment() instanceof CaptureAgeFragment.AgeListener) {
      mListener = (CaptureAgeFragment.AgeListener) getTargetFragment();
    }
  }

  /**
   * Create a new instance of {@code CaptureAgeFragment}
   *
   * @return {@code CaptureAgeFragment} instance
   */
  public static CaptureAgeFragment newInstance() {
    return new CaptureAgeFragment();
  }

  /**
   * Enables or disables the submit button based on the current form state.
   */
  final void checkSubmitButtonState() {
    // The submit click handler is attached only on this enabling path, so the button has none
    // until the form first becomes valid; the disabled path relies on setEnabled(false).
    if (mAgreeToTermsCheckbox.isChecked() && null != mCalendar) {
      setSubmitButtonEnableState(true);
      byIdWithClick(mRootView, R.id.capture_age_submit, mSubmitBirthDateListener);
    } else {
      setSubmitButtonEnableState(false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    setFullscreen(true);
    mRootView = inflater.inflate(R.layout.fragment_capture_age, container, false);

    ImageView bgView = byId(mRootView, R.id.skz_capture_age_bg);

    com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_unlocked).fit().into(bgView);

    mAgreeToTermsCheckbox = byId(mRootView, R.id.capture_age_checkBox);

    mBirthDate = byIdWithClick(mRootView, R.id.select_birth_date, mDatePickerListener);
    mSubmitButton = byId(mRootView, R.id.capture_age_submit);
    // Starts disabled because mCalendar is still null at this point.
    setSubmitButtonEnableState(false);

    byIdWithClick(mRootView, R.id.capture_age_terms, mTermsOfServiceListener);
    byIdWithClick(mRootView, R.id.capture_age_sign_in, mSignInListener);

    mAgreeToTermsCheckbox.setOnCheckedChangeListener(new CaptureAgeCheckListener(this));

    // A birth date is only saved once one has been picked.
    if (savedInstanceState != null && savedInstanceState.getIntArray(BIRTH_DATE) != null) {
      int[] date = savedInstanceState.getIntArray(BIRTH_DATE);
      // A fresh Calendar at the current time, whose year, month and day displayBirthDate then
      // overwrites; for a saved {4, 12, 1990} it calls set(1990, 4, 12), which is 12 May 1990.
      mCalendar = Calendar.getInstance();
      displayBirthDate(date[0], date[1], date[2]);
    } else {
      // Today's date is only a placeholder here: mCalendar stays null, so submit stays disabled
      // until a real pick.
      mBirthDate.setText(DateFormat.getDateFormat(getActivity())
          .format(Calendar.getInstance().getTime()));
    }
    return mRootView;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (mCalendar != null) {
      outState.putIntArray(
          BIRTH_DATE,
          new int[]{mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), mCalendar
              .get(Calendar.YEAR)});
    }
  }

  /**
   * Display the birthdate.
   *
   * @param month
   * @param day
   * @param year
   */
  final void displayBirthDate(int month, int day, int year) {
    // mCalendar must already exist, since callers create it first; the parameters come month first
    // while Calendar.set takes year first.
    mCalendar.set(year, month, day);
    mBirthDate.setText(String.format(mBirthDate.getContext().getString(R.string.skz_stream_expanded_space), DateUtils.toCurrentSystemDateFormat(
        mBirthDate.getContext(), mCalendar.getTime())));
    // Marks the shown date as real input by changing its color.
    mBirthDate.setTextColor(getResources().getColor(R.color.input_text));
    // Re-checks the form so the button enables at once if the terms box was already ticked.
    checkSubmitButtonState();
  }

  /**
   * Enables or disables the submit button.
   *
   * @param enabled Whether the button is to be enabled.
   */
  private void setSubmitButtonEnableState(boolean enabled) {
    // Disabled uses the orange background at half alpha; enabled uses the primary background at
    // full alpha.
    if (!enabled) {
      mSubmitButton.setBackgroundResource(R.drawable.btn_bg_orange_med);
      mSubmitButton.setEnabled(false);
      mSubmitButton.setAlpha(0.5f);
    } else {
      mSubmitButton.setBackgroundResource(R.drawable.primary_button);
      mSubmitButton.setEnabled(true);
      mSubmitButton.setAlpha(1.0f);
    }
  }

  /**
   * This handler gets callbacks from the backend when user data is updated.
   */
  final Callback<UserPersonalInfo> getRequestPersonalInfoCallback() {
    // Activity and fragment manager are read at call time and captured in a new callback on each
    // call.
    FragmentActivity activity = getActivity();
    FragmentManager fragmentManager = getFragmentManager();
    return new BirthDateUpdateCallback(this, activity, fragmentManager);
  }


/**
 * Implemented by the target fragment so onAttach can pick it up as mListener.
 */
public interface AgeListener {
  void ageIsOver18();
}
}
