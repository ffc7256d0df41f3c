/*
 * A support form: the user picks a subject from a spinner, writes a message and sends a ticket.
 * Subjects come from the server behind a progress modal, or from saved state after recreation,
 * along with any typed message. An optional username argument marks a user being reported and ends
 * up in mUserToReport. Send and subject-selection handlers are separate classes given this
 * fragment, and two factory methods build the request callbacks.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.SupportInfo;
import com.lanravo.model.SupportTicket;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

public class ContactUsFragment extends BaseHomeFragment {
  private static final String REPORT_USER = "Report Abuse";
  private static final String ARG_USERNAME = "username";
  private static final String SUPPORT_MESSAGE = "support_message";
  private static final String TICKET_SUBJECTS = "ticket_subjects";
  private LanravoApi mLanravoApi;
  Spinner mSpinner;
  EditText mMessage;
  /**
   * Null until restored or loaded; setSpinnerAdapter and getIndex both need it non-null.
   */
  String[] mTicketSubjects;
  String mSubject;
  User mUser;
  String mUserToReport;
  UserApi mUserApi;

  private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new ContactUsSubjectListener(this);

  private View.OnClickListener mSendListener = new ContactUsSendClickListener(this);

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ApiClient apiClient = ApiClient.getInstance(activity);
    mUserApi = apiClient.user();
    mLanravoApi = apiClient.api();

    mUser = LanravoUserPreferences.instance(activity).getUser();
  }

  /**
   * Create a new instance of {@code ContactUsFragment}
   *
   * @return instance of {@code ContactUsFragment}
   */
  public static ContactUsFragment newInstance() {
    return new ContactUsFragment();
  }

  public static ContactUsFragment newInstance(String userName) {
    ContactUsFragment fragment = new ContactUsFragment();

    // A null or empty username adds no arguments at all, which onCreate treats the same as the
    // plain newInstance.
    if (!TextUtils.isEmpty(userName)) {
      fragment.setArguments(new Bundle());
      fragment.getArguments().putString(ContactUsFragment.ARG_USERNAME, userName);
    }

    return fragment;
  }

  @Override
  public String getTitle() {
    return getString(R.string.skz_menu_help);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null && getArguments().containsKey(ContactUsFragment.ARG_USERNAME)) {
      mUserToReport = getArguments().getString(ContactUsFragment.ARG_USERNAME);
    } else {
      mUserToReport = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);

    byIdWithClick(rootView, R.id.skz_contact_us_send_button, mSendListener);

    mSpinner = byId(rootView, R.id.skz_contact_us_spinner);
    mSpinner.setOnItemSelectedListener(mTicketSubjectSelectedListener);
    mMessage = byId(rootView, R.id.ticket_text);

    // After a restore with saved subjects, they come from saved state and no request is made;
    // otherwise they are fetched behind a progress modal.
    if (savedInstanceState != null) {
      // A message left empty was never saved, so getString returns null here and the field shows
      // empty.
      mMessage.setText(savedInstanceState.getString(SUPPORT_MESSAGE));
      mTicketSubjects = savedInstanceState.getStringArray(TICKET_SUBJECTS);
    }
    if (savedInstanceState != null && mTicketSubjects != null) {
      setSpinnerAdapter();
    } else {
      showProgressModal();
      mLanravoApi.getSupportTicketSubjects(getSupportTicketSubjectsCallback());
    }
    return rootView;
  }

  /**
   * The closed spinner uses the app's item layout, while the open list uses the platform dropdown
   * layout.
   */
  final void setSpinnerAdapter() {
    ArrayAdapter<String> adapter = new ArrayAdapter<>(
        getActivity(), R.layout.ticket_subject_spinner_item, mTicketSubjects
    );
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpinner.setAdapter(adapter);
  }

  private Callback<SupportInfo> getSupportTicketSubjectsCallback() {
    FragmentActivity activity = getActivity();
    // The callback starts with its error flag false and holds the activity read at call time.
    boolean isError = false;
    return new ContactUsSupportInfoCallback(this, activity, isError);
  }

  final Callback<SupportTicket> getSendSupportTicketCallback() {
    FragmentManager fragmentManager = getFragmentManager();
    // Built fresh on each send with the current activity and fragment manager.
    return new ContactUsTicketCallback(this, getActivity(), false, fragmentManager);
  }

  /**
   * Scans the whole list without stopping, so the last match wins, and an unmatched subject
   * returns 0 just like a match on the first; for {"A","B","A"}, "A" gives 2 and "Z" gives 0.
   */
  final int getIndex(String subject) {
    int counter = 0;
    for (int i = 0; i < mTicketSubjects.length; i++) {
      if (mTicketSubjects[i].equals(subject)) {
        counter = i;
      }
    }
    return counter;
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // Saved even when null, so a restore before subjects loaded takes the fetch path again.
    bundle.putStringArray(TICKET_SUBJECTS, mTicketSubjects);
    String editTextValue = mMessage.getText().toString();
    if (!TextUtils.isEmpty(editTextValue)) {
      bundle.putString(SUPPORT_MESSAGE, editTextValue);
    }
    super.onSaveInstanceState(bundle);
  }
}
