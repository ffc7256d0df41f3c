package com.lanravo.util;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a URL in the background and hands the body to the listener on the UI thread (null when
 * the request failed).
 */
public class RetrieveData extends AsyncTask<String, Void, String> {

    public interface JsonGetterListener {
        void onJsonStringRetrieved(String json);
    }

    private JsonGetterListener listener;

    public void setListener(JsonGetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) != -1; ) {
                body.write(chunk, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Timber.e(e, "Could not retrieve %s", urls[0]);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String json) {
        if (listener != null) {
            listener.onJsonStringRetrieved(json);
        }
    }
}
