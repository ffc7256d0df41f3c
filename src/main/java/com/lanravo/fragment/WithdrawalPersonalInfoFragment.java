/*
 * Collects the user's name, phone and address before a withdrawal. onCreateView fills a sorted
 * spinner of ISO countries, and onActivityCreated shows a progress modal and requests the stored
 * personal info. confirmPersonalInfo checks that the required fields are not empty. If the fields
 * differ from mUserPersonalInfo, it asks whether to sync them through dialog listeners; otherwise
 * it moves on to the confirmation screen with the same amount. syncUserInfo builds a new
 * UserPersonalInfo from the fields and sends it as an update.
 */
package com.lanravo.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Enter personal info for savings to makes withdrawal
 */
public class WithdrawalPersonalInfoFragment extends BaseHomeFragment {

    private static final String ARG_AMOUNT = ".amount";

    private String amount;
    EditText mFirstName;
    EditText mLastName;
    EditText mStreet;
    EditText mUnitNumber;
    EditText mCity;
    EditText mState;
    EditText mZipCode;
    EditText mPhone;

    /**
     * The adapter is built over countryList, so both hold the same country items.
     */
    ArrayAdapter<CountryItem2> adapter;
    List<CountryItem2> countryList;

    private Spinner mCountry;
    private Button mSubmit;
    private User mUser;
    CountryItem2 selCountry;

    /**
     * Last personal info loaded or saved. infoHasChanged, setFragmentValues and setSelectedCountry
     * all dereference it and its shipping address, so they need it set first.
     */
    UserPersonalInfo mUserPersonalInfo;

    public static WithdrawalPersonalInfoFragment newInstance(String amount) {
        WithdrawalPersonalInfoFragment fragment = new WithdrawalPersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.getArguments().putString(ARG_AMOUNT, amount);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_withdrawal_funds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUser = LanravoUserPreferences.instance(getActivity()).getUser();
        amount = getArguments().getString(ARG_AMOUNT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fetch starts only after the view exists, because its result is shown in fields that
        // onCreateView sets up.
        this.showProgressModal();
        updateUserInfo();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.skz_fragment_withdrawal_info, container, false);

        countryList = getAllCountries();

        mFirstName = byId(v, R.id.first);
        mLastName = byId(v, R.id.last);
        mPhone = byId(v, R.id.phone);
        mStreet = byId(v, R.id.street);
        mUnitNumber = byId(v, R.id.apt);
        mCity = byId(v, R.id.city);
        mState = byId(v, R.id.state);
        mZipCode = byId(v, R.id.zipcode);
        mCountry = byId(v, R.id.country);
        // The listener is attached before the adapter, so the spinner's first selection after
        // setSpinnerAdapter may already reach it.
        mCountry.setOnItemSelectedListener(mTicketSubjectSelectedListener);
        setSpinnerAdapter();

        mSubmit = byIdWithClick(v, R.id.skz_withdrawal_confirm, mSubmitListener);
        return v;
    }

    private View.OnClickListener mSubmitListener = new ConfirmPersonalInfoClickListener(this);

    /**
     * Nothing happens past a failed check. isInfoValid has already shown the error and moved
     * focus.
     */
    final void confirmPersonalInfo(final FragmentManager fm) {
        if (isInfoValid(fm)) {
            ViewUtils.hideKeyboard(mSubmit);

            // "Yes" and "No" go to PersonalInfoSyncListener and PersonalInfoResetListener. From
            // here this method neither navigates nor syncs.
            if (infoHasChanged()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.skz_withdrawal_info_changed_dialog_title)
                        .setMessage(R.string.skz_withdrawal_info_changed_dialog_message)
                        .setPositiveButton(android.R.string.yes, new PersonalInfoSyncListener
                                (this))
                        .setNegativeButton(android.R.string.no, new PersonalInfoResetListener
                                (this))
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            } else {
                navigateTo(WithdrawalCompleteFragment.newInstance(amount));
            }
        }
    }

    private List<CountryItem2> getAllCountries() {
        List<CountryItem2> countries = new ArrayList<>();
        String[] countryCodes = Locale.getISOCountries();
        for (String countryCode : countryCodes) {
            // An empty language with a two-letter ISO 3166 region, so each item carries only a
            // country code.
            Locale locale = new Locale("", countryCode);
            countries.add(new CountryItem2(this, locale));
        }
        return countries;
    }

    /**
     * Most fields use TextUtils.equals, so a null stored value against an empty field counts as a
     * change. The unit number instead goes through nullSafetyTextEquals, where null, empty and
     * surrounding spaces all match. The country is compared by the selected item's two-letter
     * code.
     */
    private boolean infoHasChanged() {
        return !TextUtils.equals(mUserPersonalInfo.getFirstName(), mFirstName.getText())
                || !TextUtils.equals(mUserPersonalInfo.getLastName(), mLastName.getText())
                || !TextUtils.equals(mUserPersonalInfo.getPhoneNumber(), mPhone.getText())
                || !TextUtils.equals(mUserPersonalInfo.getShippingAddress().getAddressLineOne(),
                mStreet.getText())
                || !nullSafetyTextEquals(mUserPersonalInfo.getShippingAddress().getAddressLineTwo
                        (), mUnitNumber.getText().toString())
                || !TextUtils.equals(mUserPersonalInfo.getShippingAddress().getCity(), mCity.getText())
                || !TextUtils.equals(mUserPersonalInfo.getShippingAddress().getState(), mState.getText())
                || !TextUtils.equals(mUserPersonalInfo.getShippingAddress().getZip(), mZipCode.getText())
                || !TextUtils.equals(mUserPersonalInfo.getShippingAddress().getCountry(),
                ((CountryItem2) mCountry.getSelectedItem()).locale.getCountry());
    }

    /**
     * Fields are checked in order and the first empty one wins: one dialog, focus on that field,
     * false. Unit number and country are never checked, and a field holding only spaces passes.
     */
    final boolean isInfoValid(final FragmentManager fm) {
        if (TextUtils.isEmpty(mFirstName.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_first_name_error, false, true)
                    .show(fm);
            mFirstName.requestFocus();
        } else if (TextUtils.isEmpty(mLastName.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_last_name_error, false, true)
                    .show(fm);
            mLastName.requestFocus();
        } else if (TextUtils.isEmpty(mStreet.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_street_address_error, false,
                    true).show(fm);
            mStreet.requestFocus();
        } else if (TextUtils.isEmpty(mCity.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_city_error, false, true).show
                    (fm);
            mCity.requestFocus();
        } else if (TextUtils.isEmpty(mState.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_province_error, false, true)
                    .show(fm);
            mState.requestFocus();
        } else if (TextUtils.isEmpty(mZipCode.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_zip_code_error, false, true)
                    .show(fm);
            mZipCode.requestFocus();
        } else if (TextUtils.isEmpty(mPhone.getText())) {
            GeneralAlertDialog.newInstance(R.string.skz_withdrawal_phone_number_error, false, true)
                    .show(fm);
            mPhone.requestFocus();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Both sides are turned from null to empty and then trimmed. Example: null against "  " is
     * equal, and " 4B" against "4B" is equal.
     */
    private boolean nullSafetyTextEquals(String string1, String string2) {
        if (string1 == null) {
            string1 = "";
        }
        if (string2 == null) {
            string2 = "";
        }
        string1 = string1.trim();
        string2 = string2.trim();
        return TextUtils.equals(string1, string2);
    }

    /**
     * Copies mUserPersonalInfo into the fields. The adapter must already exist, since
     * setSelectedCountry looks positions up in it.
     */
    final void setFragmentValues() {
        mFirstName.setText(mUserPersonalInfo.getFirstName());
        mLastName.setText(mUserPersonalInfo.getLastName());
        mPhone.setText(mUserPersonalInfo.getPhoneNumber());

        mStreet.setText(mUserPersonalInfo.getShippingAddress().getAddressLineOne());
        mUnitNumber.setText(mUserPersonalInfo.getShippingAddress().getAddressLineTwo());
        mCity.setText(mUserPersonalInfo.getShippingAddress().getCity());
        mState.setText(mUserPersonalInfo.getShippingAddress().getState());
        mZipCode.setText(mUserPersonalInfo.getShippingAddress().getZip());
        setSelectedCountry();
    }

    /**
     * Selects the first item whose code matches the stored country. If the stored country is null
     * or matches no item, the spinner selection stays as it was.
     */
    private void setSelectedCountry() {
        for (CountryItem2 item : countryList) {
            if (mUserPersonalInfo.getShippingAddress().getCountry() != null &&
                    item.locale.getCountry().equals(mUserPersonalInfo.getShippingAddress()
                            .getCountry())) {
                mCountry.setSelection(adapter.getPosition(item));
                break;
            }
        }
    }

    private AdapterView.OnItemSelectedListener mTicketSubjectSelectedListener = new CountrySelectionListener
            (this);

    private void setSpinnerAdapter() {
        adapter = new ArrayAdapter<CountryItem2>(getActivity(), R.layout
                .ticket_subject_spinner_item, countryList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // ArrayAdapter.sort reorders the list the adapter was given, so countryList ends up in the
        // same order as the spinner.
        adapter.sort(new CountryComparator2(this));
        mCountry.setAdapter(adapter);
    }

    private void updateUserInfo() {
        ApiClient.getInstance(getActivity()).user().getUserPersonalInfo(mUser.getId(), new
                PersonalInfoFetchCallback(this, getActivity()));
    }

    /**
     * Builds a new UserPersonalInfo from the current field text instead of editing
     * mUserPersonalInfo. The country is the selected spinner item's two-letter code.
     */
    public void syncUserInfo() {
        UserPersonalInfo userPersonalInfo = new UserPersonalInfo();
        userPersonalInfo.setFirstName(mFirstName.getText().toString());
        userPersonalInfo.setLastName(mLastName.getText().toString());
        userPersonalInfo.setPhoneNumber(mPhone.getText().toString());

        UserPersonalInfo.Address address = new UserPersonalInfo.Address();
        address.setAddressLineOne(mStreet.getText().toString());
        address.setAddressLineTwo(mUnitNumber.getText().toString());
        address.setCity(mCity.getText().toString());
        address.setState(mState.getText().toString());
        address.setZip(mZipCode.getText().toString());
        address.setCountry(((CountryItem2) mCountry.getSelectedItem()).locale.getCountry());
        userPersonalInfo.setShippingAddress(address);
        // The modal is shown just before the update request; the result goes to
        // PersonalInfoUpdateCallback.
        this.showProgressModal();
        ApiClient.getInstance(getActivity()).user().updateUserPersonalInfo(mUser.getId(),
                userPersonalInfo, new PersonalInfoUpdateCallback(this, getActivity()));
    }
}
