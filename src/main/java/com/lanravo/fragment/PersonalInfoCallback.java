/*
 * Receives the user's personal info from the API and fills the ProfileInfoFragment form with it.
 * It then selects the stored country and hides the progress modal. On failure it only hides the
 * modal, and the form keeps whatever it already showed.
 */
package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.UserPersonalInfo;

import retrofit.LanravoError;

final class PersonalInfoCallback
  extends LanravoCallback<UserPersonalInfo>
{
  private ProfileInfoFragment fragment;
  
  PersonalInfoCallback(ProfileInfoFragment fragment, FragmentActivity activity)
  {
    super(activity);
    this.fragment = fragment;
  }
  
  @Override
  public final void failure(LanravoError error)
  {
    this.fragment.hideProgressModal();
  }
  
  @Override
  public final void success(UserPersonalInfo personalInfo)
  {
    // The response is stored on the fragment first because the lines below read it back through
    // the fragment.
    this.fragment.userPersonalInfo = personalInfo;
    this.fragment.firstName.setText(this.fragment.userPersonalInfo.getFirstName());
    this.fragment.lastName.setText(this.fragment.userPersonalInfo.getLastName());
    // The e-mail comes from the fragment's user, not from the personal info response.
    this.fragment.email.setText(this.fragment.user.getEmail());
    // getShippingAddress is called for each field and must not return null; otherwise the fill
    // stops partway and the progress modal stays up.
    this.fragment.street.setText(this.fragment.userPersonalInfo.getShippingAddress().getAddressLineOne());
    this.fragment.unitNumber.setText(this.fragment.userPersonalInfo.getShippingAddress().getAddressLineTwo());
    this.fragment.city.setText(this.fragment.userPersonalInfo.getShippingAddress().getCity());
    this.fragment.state.setText(this.fragment.userPersonalInfo.getShippingAddress().getState());
    this.fragment.postalCode.setText(this.fragment.userPersonalInfo.getShippingAddress().getZip());
    this.fragment.setSelectedCountry();
    this.fragment.hideProgressModal();
  }
}
