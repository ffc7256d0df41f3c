/*
 * Edits the signed-in user's personal details and shipping address. onAttach fetches the
 * preferences, the user API and the stored user; onCreateView binds the form fields, fills the
 * country spinner with every ISO country sorted by CountryComparator, then requests the saved
 * details behind a progress modal. updatePersonalInfo copies the form back into the loaded
 * userPersonalInfo and sends it, and updateEmail sends a separate patch that sets only the email.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.api.UserApi.UserPatch;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.User;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;

public class ProfileInfoFragment extends BaseHomeFragment {

    private UserApi userApi;

    EditText firstName;
    EditText lastName;
    EditText email;
    EditText street;
    EditText unitNumber;
    EditText city;
    EditText state;
    EditText postalCode;
    private Spinner country;

    /**
     * Sorted before it is given to the adapter, so adapter positions follow the sorted order.
     */
    List<CountryItem> countryList;
    private ArrayAdapter<CountryItem> adapter;

    /**
     * Set from outside this class; it is not read here.
     */
    CountryItem selCountry;

    User user;
    LanravoUserPreferences prefs;
    UserPersonalInfo userPersonalInfo;

    /**
     * Runs before onCreateView, so user and userApi are ready when loadPersonalInformation runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        prefs = LanravoUserPreferences.instance(activity);
        userApi = ApiClient.getInstance(activity).user();
        user = prefs.getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
        super.onCreateView(inflater, parent, savedState);

        View view = inflater.inflate(R.layout.fragment_profile_info, parent, false);

        firstName = byId(view, R.id.first);
        lastName = byId(view, R.id.last);
        email = byId(view, R.id.email);
        street = byId(view, R.id.street);
        unitNumber = byId(view, R.id.apt);
        city = byId(view, R.id.city);
        state = byId(view, R.id.state);
        postalCode = byId(view, R.id.post);
        country = byId(view, R.id.country);

        country.setOnItemSelectedListener(countrySelectedListener);

        countryList = getAllCountries();
        Collections.sort(countryList, new CountryComparator(this));
        setSpinnerAdapter();

        byIdWithClick(view, R.id.update_personal_info, new SaveClickListener(this));

        loadPersonalInformation();

        return view;
    }

    /**
     * One item per two-letter ISO 3166 country code, each wrapped in a Locale with an empty
     * language.
     */
    private List<CountryItem> getAllCountries() {
        List<CountryItem> list = new ArrayList<>();

        String[] countries = Locale.getISOCountries();
        for (String country : countries) {
            Locale locale = new Locale("", country);
            list.add(new CountryItem(this, locale));
        }

        return list;
    }

    private void setSpinnerAdapter() {
        adapter = new ArrayAdapter<>(getActivity(), R.layout.ticket_subject_spinner_item, countryList);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        country.setAdapter(adapter);
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_update_profile);
    }

    private Callback<UserPersonalInfo> getUpdateUserPersonalInfoCallback() {
        @SuppressWarnings("UnnecessaryLocalVariable")
        FragmentManager fragmentManager = getFragmentManager();
        return new UpdateSuccessCallback(this, getActivity(), fragmentManager);
    }

    private Callback<User> getUpdateEmailCallback() {
        return new UserUpdateCallback(this, getActivity());
    }

    /**
     * Needs user from onAttach; the callback is bound to this fragment and the current activity.
     */
    private void loadPersonalInformation() {
        showProgressModal();
        userApi.getUserPersonalInfo(user.getId(), new PersonalInfoCallback(this, getActivity()));
    }

    /**
     * The patch sets only the email, taken from the form as typed.
     */
    final void updateEmail() {
        UserPatch patch = new UserPatch();
        patch.email = email.getText().toString();
        userApi.updateUser(user.getId(), patch, getUpdateEmailCallback());
    }

    /**
     * Requires userPersonalInfo to be loaded. It selects the first item whose two-letter code
     * equals the saved country; a null or unmatched country leaves the spinner unchanged.
     */
    final void setSelectedCountry() {
        for (CountryItem country : countryList) {
            if (userPersonalInfo.getShippingAddress().getCountry() != null && country.locale.getCountry().equals(userPersonalInfo.getShippingAddress().getCountry())) {
                this.country.setSelection(adapter.getPosition(country));
                break;
            }
        }
    }

    /**
     * Requires userPersonalInfo from the load request. The shipping address is changed in place
     * and set back, and the country is the spinner selection's two-letter code.
     */
    final void updatePersonalInfo() {

        userPersonalInfo.setFirstName(firstName.getText().toString());
        userPersonalInfo.setLastName(lastName.getText().toString());

        UserPersonalInfo.Address address = userPersonalInfo.getShippingAddress();
        address.setAddressLineOne(street.getText().toString());
        address.setAddressLineTwo(unitNumber.getText().toString());
        address.setCity(city.getText().toString());
        address.setState(state.getText().toString());
        address.setZip(postalCode.getText().toString());
        address.setCountry(((CountryItem) country.getSelectedItem()).locale.getCountry());
        userPersonalInfo.setShippingAddress(address);

        userApi.updateUserPersonalInfo(user.getId(), userPersonalInfo, getUpdateUserPersonalInfoCallback());
    }
    /**
     * Created together with the fragment, so it exists before onCreateView attaches it to the
     * spinner.
     */
    private AdapterView.OnItemSelectedListener countrySelectedListener = new CountrySelectedListener(this);
}
