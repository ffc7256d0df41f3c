/*
 * Logs the replay settings returned by a Retrofit request and stores them in the shared
 * preferences. A failed request is only logged at debug level, so earlier replay settings stay in
 * the preferences.
 */
package com.lanravo.activity;

import com.lanravo.model.ReplaySettings;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for retrieving replay settings.
 */
final class ReplaySettingsCallback implements Callback<ReplaySettings>
{
    private LanravoPreferences preferences;

    ReplaySettingsCallback(final HomeActivity home, final LanravoPreferences referencePreferences)
    {
        this.preferences = referencePreferences;
    }

    @Override
    public final void failure(RetrofitError retrofitError)
    {
        Timber.d("No response for replay settings");
    }

    @Override
    public final void success(final ReplaySettings replaySettings, Response response)
    {
        Timber.d("Got reply settings");
        // The full settings object is written to the debug log before it is stored.
        Timber.d(replaySettings.toString());
        preferences.updateReplaySettings(replaySettings);
    }
}
