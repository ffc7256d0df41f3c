/*
 * Stores the game settings that a Retrofit request returns into the shared preferences object
 * given at construction. A failed request is only logged, so whatever settings were stored before
 * stay in place.
 */
package com.lanravo.activity;

import com.lanravo.model.SettingCell;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.Timber;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for retrieving game settings.
 */
public final class GameSettingsCallback implements Callback<SettingCell[]>
{
    private LanravoPreferences preferences;

    public GameSettingsCallback(final HomeActivity home, final LanravoPreferences referencePreferences)
    {
        this.preferences = referencePreferences;
    }

    @Override
    public final void failure(RetrofitError error)
    {
        Timber.e("Error getting Game Settings");
    }

    @Override
    public final void success(final SettingCell[] settingCells, Response response)
    {
        // The whole array of setting cells is handed to the preferences in one call.
        preferences.updateSettings(settingCells);
    }
}
