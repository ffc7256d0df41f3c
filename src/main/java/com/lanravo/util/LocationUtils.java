package com.lanravo.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Constructing an instance already requests one location update, so a later getLocation call has a
 * chance of finding a cached fix.
 */
public class LocationUtils {

    private LocationManager locationManager;
    private Context context;
    private static Handler sHandler;

    public LocationUtils(Context context) {
        super();
        this.context = context;
        this.locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        startLocationUpdates(null);
    }

    /**
     * Returns the last known position of the user. It is important to request
     * location updates first and then call getLocation. All location requests
     * are requested asynchronously and cached for lazy retrieval once the
     * request is finished.
     *
     * @return The return value is in the form of a string:
     * "Latitude,Longitude,Timestamp", or null if no location is known yet.
     */
    public String getLocation() {
        Location location = null;
        String loc = null;
        // sometimes the best provider is down, so iterate through all to make
        // sure something is returned
        for (String provider : locationManager.getAllProviders()) {
            // Takes the first provider that has any last known fix, not the newest or most
            // accurate fix across all providers.
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location != null) {
            // The literal 'Z' is only correct because the formatter is set to GMT; a fix at epoch
            // millisecond 0 becomes "1970-01-01T00:00:00Z".
            String timestamp = ISO_DATE_FORMAT.format(new Date(location.getTime()));
            Timber.i("Fetching new location %s", String.format(
                    "%.6f,%.6f,%s", location.getLatitude(),
                    location.getLongitude(), timestamp));
            loc = String.format("%.6f,%.6f,%s", location.getLatitude(),
                    location.getLongitude(), timestamp);
        } else {
            // Try reaching out again
            startLocationUpdates(null);
        }
        // Null when no provider has a fix yet; the update requested above may let a later call
        // succeed.
        return loc;
    }

    final static SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    static {
        // The static block runs after the field initializer above, so the zone is set before any
        // format call.
        ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Returns if the LocationManager is enabled.
     */
    public boolean isLocationManagerEnabled() {
        // Emulators are always reported as enabled
        if (AppUtils.isEmulator()) {
            return true;
        }

        boolean locationprovidersAvail = false;
        for (String provider : locationManager.getAllProviders()) {
            Timber.d("%s Location Enabled: %B",
                     provider, locationManager.isProviderEnabled(provider));
            // OR across providers: a single enabled provider is enough to pass this stage.
            locationprovidersAvail |= locationManager.isProviderEnabled(provider);
        }

        // Besides an enabled provider, the system location mode must also be switched on
        try {
            int providersAllowed = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE);

            Timber.d("Providers allowed : %d", providersAllowed);
            // Location switched off overrides any enabled provider.
            locationprovidersAvail &= (providersAllowed != Settings.Secure.LOCATION_MODE_OFF);
        } catch (Exception ex) {
            // If the setting cannot be read, rely on the provider check alone
        }

        return locationprovidersAvail;
    }

    /**
     * Requests location updates once. The user's location is retrieved
     * asynchronously and cached to be retrieved later via the LocationManager
     * object.
     *
     * @param closure
     * Optional Runnable, which will be fired once location update is
     * received
     */
    public void startLocationUpdates(Runnable closure) {

        // One background looper is created lazily and shared by all instances; listener callbacks
        // run on that thread, not the caller's.
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("com.lanravo.sdk.location");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }

        // closure may be null.
        RunnableLocationListener l = new RunnableLocationListener(this, closure);
        Criteria c = new Criteria();
        c.setPowerRequirement(Criteria.POWER_MEDIUM);
        c.setAccuracy(Criteria.ACCURACY_COARSE);
        Timber.i("Request single location update");
        // request for a single update
        locationManager.requestSingleUpdate(c, l, sHandler.getLooper());
    }

}
