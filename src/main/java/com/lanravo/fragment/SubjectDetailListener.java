package com.lanravo.fragment;

import com.lanravo.R;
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
final class SubjectDetailListener implements JsonGetterListener {

    /**
     * {@link FAQFragment}
     */
    private FAQFragment fragment;

    /**
     * Constructor
     * 
     * @param fragment
     *            {@link FAQFragment}
     */
    SubjectDetailListener(FAQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonStringRetrieved(String jsonString) {
        // parse into JSON array and retrieve Subject titles and bodies
        try {
            StringBuilder webTitleString = new StringBuilder();
            JSONArray jsonArray = new JSONArray(jsonString);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject subject = (JSONObject) jsonArray.get(i);
                String subjectTitle = subject.getString("title");
                String subjectBody = subject.getString("body");
                // add title and body to the content
                webTitleString.append(String.format(fragment.getString(R.string.skz_faq_subject_format),subjectTitle, subjectBody));
            }
            // put string into mSubjectBody for display
            fragment.mSubjectBody.getSettings().setDefaultTextEncodingName("utf-8");
            fragment.mSubjectBody.loadDataWithBaseURL(null, webTitleString.toString(), "text/html", "utf-8", null);
            // make sure everything is scrolled to the top of the content area
            fragment.mContentLayout.scrollTo(0, 0);

        } catch (JSONException e) {
            Timber.e("Getting subject detail error");
            fragment.mSubjectBody.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        fragment.hideProgressModal();
    }
}
