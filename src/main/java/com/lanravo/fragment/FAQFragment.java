/*
 * Shows help topics in a spinner and the chosen topic's page in a web view. Creating the view
 * wires the widgets, then requests the support ticket subjects from the API. SupportInfoCallback
 * receives that result. setSpinnerAdapter fills the spinner from mSubjectTitleArray and preselects
 * initialPageTitle when it matches. setupSubjectDetail loads a topic from mHelpURL plus the
 * subject id through RetrieveData, and SubjectDetailListener receives the result. Both setters
 * must be called before the view is created or the adapter is set, because they are read only at
 * those points.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.SupportInfo;
import com.lanravo.util.RetrieveData;

import retrofit.Callback;

public class FAQFragment extends BaseHomeFragment {
    WebView mSubjectBody;

    ScrollView mContentLayout;

    ActionListener mContactLanraVoListener;

    private LanravoApi mLanravoAPI;

    String[] mSubjectTitleArray;

    String[] mSubjectIDArray;

    String mHelpURL;

    private String initialPageTitle;

    private Spinner mSpinner;

    /**
     * Created when the fragment is constructed and holding a reference to it; it is attached to
     * the spinner in onCreateView.
     */
    private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new SubjectSelectedListener(this);

    private Callback<SupportInfo> getSupportTicketSubjectsCallback() {
        return new SupportInfoCallback(this, getActivity(), false);
    }

    /**
     * Needs mSubjectTitleArray and mSpinner to be set. getPosition returns -1 when the title is
     * absent, which leaves the default first item selected; with titles {"Billing","Login"} and
     * initialPageTitle "Login", position 1 is selected.
     */
    final void setSpinnerAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.ticket_subject_spinner_item, mSubjectTitleArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        if (initialPageTitle != null) {
            int position = adapter.getPosition(initialPageTitle);
            if (position != -1) {
                mSpinner.setSelection(position);
            }
        }
    }

    /**
     * Shows the progress modal, then starts the subject request; its result arrives in the
     * callback from getSupportTicketSubjectsCallback, not in this method.
     */
    private void setupSpinner() {
        showProgressModal();
        mLanravoAPI.getSupportTicketSubjects(getSupportTicketSubjectsCallback());
    }

    /**
     * The address is mHelpURL, a slash and the id, so a base of "base" and an id of "42" give
     * "base/42"; the progress modal is shown before the retrieval starts.
     */
    final void setupSubjectDetail(String id) {
        showProgressModal();
        RetrieveData retrieveData = new RetrieveData();
        retrieveData.setListener(new SubjectDetailListener(this));
        retrieveData.execute(mHelpURL + "/" + id);
    }

    final void showDialog() {
        // The listener and button flags are set through static calls on GeneralAlertDialog rather
        // than on this instance, and they are set before show.
        GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(R.string.skz_title_leave_app, R.string.skz_view_page_in_browser, R.string.skz_ok);
        GeneralAlertDialog.setListener(new FaqHomePageDialogListener(this));
        GeneralAlertDialog.setShowOkButton(true);
        GeneralAlertDialog.setShowCancelButton(true);
        dialog.show(getFragmentManager());
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_help);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Obtained on every view creation; setupSpinner at the end of this method depends on it.
        mLanravoAPI = ApiClient.getInstance(getActivity()).api();

        View view = inflater.inflate(R.layout.skz_new_faq_dialog, container, false);

        mSpinner = byId(view, R.id.skz_faq_sinpper);
        mSpinner.setOnItemSelectedListener(mTicketSubjectSelectedListener);

        mSubjectBody = byId(view, R.id.skz_faq_context_body);
        mContentLayout = byId(view, R.id.content_layout);

        Button btn = byId(view, R.id.skz_contact_custom_service);
        // The contact row is shown only if a listener was set before the view was created. Calling
        // setContactLanraVoListener later leaves this view's row hidden.
        if (mContactLanraVoListener != null) {
            btn.setOnClickListener(new FaqContactClickListener(this));
        } else {
            btn.setClickable(false);
            LinearLayout tLayout = byId(view, R.id.cantact_lanravo_layout);
            tLayout.setVisibility(View.GONE);
        }

        byId(view, R.id.skz_home_page).setOnClickListener(new FaqDialogClickListener(this));
        // Runs last, after the spinner has its selection listener, so subjects arriving later go
        // into a fully wired view.
        setupSpinner();
        return view;
    }

    public void setContactLanraVoListener(ActionListener actionListener) {
        mContactLanraVoListener = actionListener;
    }

    public void setInitialPageTitle(String title) {
        initialPageTitle = title;
    }
}
