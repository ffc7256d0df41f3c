package com.lanravo.fragment;

import com.lanravo.util.RetrieveData.JsonGetterListener;
import com.lanravo.util.Timber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls in json and parses it
 * 
 * 
 */
final class SubjectListListener implements JsonGetterListener {

    private SupportInfoCallback owner;
    /**
     * Constructor
     * 
     * @param supportInfoCallback
     *            {@link SupportInfoCallback} holding the {@link FAQFragment}
     * 
     */
    SubjectListListener(SupportInfoCallback supportInfoCallback) {
        this.owner = supportInfoCallback;
    }

    /**
     * Extracts information from provided jsonString
     * 
     * @param jsonString
     *            the json to be parsed, containing subject title and subject id
     */
    @Override
    public void onJsonStringRetrieved(String jsonString) {
        // parse into JSON array and retrieve Subject titles and ids
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            String[] titles = new String[jsonArray.length()];
            String[] ids = new String[jsonArray.length()];

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subject = jsonArray.getJSONObject(i);
                // add titles to list
                titles[i] = subject.getString("title");
                // add id to list
                ids[i] = subject.getString("id");
            }
            owner.fragment.mSubjectTitleArray = titles;
            owner.fragment.mSubjectIDArray = ids;

            owner.fragment.setSpinnerAdapter();

        } catch (JSONException e) {
            Timber.e("Getting subject lists error");
        }
        owner.fragment.hideProgressModal();
    }

}
