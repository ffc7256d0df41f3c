/*
 * Callback for the personal-info update from the withdrawal screen. On success, if the activity
 * was present at construction and the fragment is still added, it stores the returned info and
 * copies the names, phone and each shipping-address field into the form. It then asks the fragment
 * to confirm. The progress modal is closed either way. On failure it closes the modal and logs the
 * error.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.lanravo.api.LanravoCallback;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.UserPersonalInfo;
import com.lanravo.util.Timber;

import retrofit.LanravoError;

final class PersonalInfoUpdateCallback extends LanravoCallback<UserPersonalInfo> {

    private WithdrawalPersonalInfoFragment fragment;
    private Activity activity;
    private FragmentManager fragmentManager;

    PersonalInfoUpdateCallback(WithdrawalPersonalInfoFragment fragment, android.support.v4.app.FragmentActivity context) {
        super(context);
        this.fragment = fragment;
        // The manager and activity are captured at construction, so they stay available even if
        // the fragment detaches before the reply arrives.
        fragmentManager = fragment.getFragmentManager();
        activity = fragment.getActivity();
    }

    @Override
    public void failure(LanravoError lanravoError) {
        ProgressModalDialog.dismiss(fragmentManager);
        Timber.e(lanravoError, "Failed to update personal info!");
    }

    @Override
    public void success(UserPersonalInfo updatedInfo) {
        // View updates are skipped when the fragment is no longer attached, because its views may
        // be gone.
        if (activity != null && fragment.isAdded()) {
            fragment.mUserPersonalInfo = updatedInfo;
            fragment.mFirstName.setText(fragment.mUserPersonalInfo.getFirstName());
            fragment.mLastName.setText(fragment.mUserPersonalInfo.getLastName());
            fragment.mPhone.setText(fragment.mUserPersonalInfo.getPhoneNumber());
            fragment.mStreet.setText(fragment.mUserPersonalInfo.getShippingAddress().getAddressLineOne());
            fragment.mUnitNumber.setText(fragment.mUserPersonalInfo.getShippingAddress().getAddressLineTwo());
            fragment.mCity.setText(fragment.mUserPersonalInfo.getShippingAddress().getCity());
            fragment.mState.setText(fragment.mUserPersonalInfo.getShippingAddress().getState());
            fragment.mZipCode.setText(fragment.mUserPersonalInfo.getShippingAddress().getZip());

            fragment.confirmPersonalInfo(fragmentManager);
        }

        // The dismiss call sits outside the guard, so the modal closes even after the fragment has
        // left.
        ProgressModalDialog.dismiss(fragmentManager);
    }
}
