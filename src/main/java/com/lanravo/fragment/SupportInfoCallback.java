package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;

import com.lanravo.api.LanravoCallback;
import com.lanravo.model.SupportInfo;
import com.lanravo.util.RetrieveData;

import retrofit.LanravoError;

/**
 * Pulls in json and parses it
 * 
 * 
 */
final class SupportInfoCallback extends LanravoCallback {

    final FAQFragment fragment;
    /**
     * Constructor
     * 
     * @param fragment
     *            {@link FAQFragment}
     * @param activity
     *            Current {@link FragmentActivity}
     * @param b
     *            not used; the callback is always created with {@code false}
     */
    SupportInfoCallback(FAQFragment fragment, FragmentActivity activity, boolean b) {
        super(activity, false);
        this.fragment = fragment;
    }

    @Override
    public void failure(LanravoError arg0) {
        fragment.hideProgressModal();
    }

    @Override
    public void success(Object object) {
        final SupportInfo supportInfo = (SupportInfo) object;
        // after the support info call is successful, we then make a call to retrieve data from the help categories url

            fragment.mHelpURL = supportInfo.getHelpCategoriesUrl();

            RetrieveData mRetrieveData = new RetrieveData();
            mRetrieveData.setListener(new SubjectListListener(this));
            mRetrieveData.execute(supportInfo.getHelpCategoriesUrl());



    }
}
