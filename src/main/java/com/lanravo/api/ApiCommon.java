package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Base64;

import com.lanravo.Lanravo;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.User;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.Fingerprint;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.RandomHelper;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds two Retrofit adapters from one builder: an OAuth adapter with mOAuthIntercepter, and
 * mRestAdapter with mLanravoInterceptor for the other APIs.
 */
@SuppressWarnings("UnusedDeclaration")
public class ApiCommon {

    LanravoUserPreferences mPrefs = null;
    LanravoDBHelper mData = null;
    private RestAdapter mRestAdapter = null;
    private UserApi mUserApi = null;
    private PaymentApi mPaymentApi = null;
    private OAuthApi mOAuthApi = null;
    private LanravoApi mLanravoApi = null;
    private LocationUtils locationUtils = null;
    LanravoPreferences prefGlobal = null;
    private boolean didReceiveLocationUpdates = false;


    private final LanravoInterceptor mOAuthIntercepter = new LanravoInterceptor();
    private final LanravoInterceptor mLanravoInterceptor = new LanravoInterceptor.Creator().create();

    /**
     * Lets only one refresh request run at a time; other callers wait for it.
     */
    private final ReentrantLock sRefreshTokenLock = new ReentrantLock();

    public static final int SC_BAD_REQUEST = 400;
    public static final int SC_UNAUTHORIZED = 401;

    public static final String BASIC = "Basic %s";
    public static final String BEARER = "Bearer %s";


    /**
     * Set up the API clients
     * @param apiType pass the type of API to set up
     */
    void ApiSetup(int apiType, Context context) {

        // is it generally safe to attempt to reuse this same builder instance for other client types?
        final RestAdapter.Builder builder = new RestAdapter.Builder()
                .setConverter(new GsonConverter(Lanravo.GSON))
                .setLog(new TimberLogAdapter(this));

        prefGlobal = LanravoPreferences.instance(context);
        mPrefs = LanravoUserPreferences.instance(context);
        mData = LanravoDBHelper.getInstance(context);
        locationUtils = new LocationUtils(context);

        DeviceUtils deviceUtils = new DeviceUtils(context);

        final OAuthApi oAuthApi;
        // apiType 0 sets up the user client; any other value sets up the transactions client. The
        // same test below leaves exactly one of user() and payment() non-null.
        if (apiType == 0) {
            LanravoClient.setup(builder, prefGlobal, context);
        } else {
            LanravoClient.setupTransactions(builder, prefGlobal, context);
        }

        // Basic credentials are the game id with an empty password. For example, game id "42"
        // encodes "42:" as "NDI6". NO_WRAP keeps the header on one line.
        String base64UserNamePassword = Base64.encodeToString(
                (prefGlobal.getGameId() + ":").getBytes(),
                Base64.NO_WRAP);

        mOAuthIntercepter.setAuthHeader(String.format(BASIC, base64UserNamePassword));
        mOAuthIntercepter.setGameId(prefGlobal.getGameId());
        // locationUtils was just assigned, so this test always passes here.
        if (locationUtils != null) {
            mOAuthIntercepter.setLocation(locationUtils.getLocation());
        }
        mOAuthIntercepter.setDeviceId(deviceUtils.getDeviceId());
        mOAuthIntercepter.setFingerPrint(Fingerprint.fingerprint(context));
        mOAuthIntercepter.setMACAddress(deviceUtils.getMACAddress());
        mOAuthIntercepter.setAcceptLanguage((mPrefs.getAcceptLanguage()));

        // The interceptor must be on the builder before build(), or the OAuth adapter would not
        // carry it.
        builder.setRequestInterceptor(mOAuthIntercepter);

        oAuthApi = builder.build().create(OAuthApi.class);
        mOAuthApi = oAuthApi;

        // Order matters: builder changes made after the OAuth adapter is built affect only
        // mRestAdapter.
        LanravoClient.setClientRetry(builder, this, prefGlobal);
        builder.setRequestInterceptor(mLanravoInterceptor);
        mRestAdapter = builder.build();

        mLanravoApi = LanravoClient.getApiInstance(mRestAdapter);

        if (apiType == 0) {
            mUserApi = LanravoClient.getUserApiInstance(mRestAdapter);
        } else {
            mPaymentApi = LanravoClient.getPaymentApiInstance(mRestAdapter);
        }

        // Game id and location are not set on this interceptor here; refreshHeaders sets them, and
        // setAuthToken sets the bearer header.
        mLanravoInterceptor.setDeviceId(deviceUtils.getDeviceId());
        mLanravoInterceptor.setFingerPrint(Fingerprint.fingerprint(context));
        mLanravoInterceptor.setAcceptLanguage((mPrefs.getAcceptLanguage()));
        mLanravoInterceptor.setMACAddress(deviceUtils.getMACAddress());
        mLanravoInterceptor.setApiCommon(this);

    }

    /**
     * Get I/O interface
     * @return the Lanravo API interface
     */
    public LanravoApi api() {
        return mLanravoApi;
    }

    /**
     * Get auth header for the current/default session
     */
    public String createAuthHeader() {
        // Null when no grant is stored.
        OAuthApi.Grant grant = prefGlobal.getGrant();
        return grant == null ? null : String.format(BEARER, grant.accessToken);
    }

    String getAuthHeader() {
        return mLanravoInterceptor.getAuthHeader();
    }

    public boolean hasRefreshToken() {
        OAuthApi.Grant grant = prefGlobal.getGrant();
        return grant != null && grant.refreshToken != null;
    }

    /**
     * Blocks the caller. The first caller runs TokenRequestTask on a new thread and joins it.
     * Concurrent callers wait for that request and return without starting a second one.
     */
    public void refreshToken() {
        // We can't assume that we have a valid refresh token, so make sure we do
        if (sRefreshTokenLock.tryLock()) {
            OAuthApi.Grant grant = prefGlobal.getGrant();
            if (grant != null) {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("grant_type", "refresh_token");
                // refreshToken may be null here, because this method does not call
                // hasRefreshToken.
                params.put("refresh_token", grant.refreshToken);
                params.put("scope", "sdk");

                Thread refreshThread = new Thread(new TokenRequestTask(this, params, this));
                refreshThread.start();

                try {
                    // The join makes the refresh synchronous for the calling thread.
                    refreshThread.join();
                } catch (InterruptedException e) {
                    Timber.e("Could not refresh token", e);
                } finally {
                    sRefreshTokenLock.unlock();
                }
            } else {
                sRefreshTokenLock.unlock();
            }
        } else {
            // Lock followed by an immediate unlock just waits for the in-flight refresh to finish.
            sRefreshTokenLock.lock();
            sRefreshTokenLock.unlock();
        }
    }

    public void createUserAndLogIn(final LanravoCallback fcallback, final FragmentActivity activity) {

        // Reapplies the game's Basic header on the OAuth interceptor before the create-user call.
        setBasicAuthToken();

        final UserApi.UserPatch rep = new UserApi.UserPatch();
        // The new account gets a random temporary password. rep is also passed to
        // UserPatchCallback, which receives that password.
        rep.password = RandomHelper.generateTempPassword();

        mOAuthApi.createUser(rep, new UserPatchCallback(this, activity, rep, fcallback));
    }

    public void login(String email, String password, final LanravoCallback callback) {

        // store login
        final Map<String, String> params = new HashMap<String, String>();
        // Resource-owner password grant with sdk scope. GrantCallback handles the issued grant.
        params.put("grant_type", "password");
        params.put("username", email);
        params.put("password", password);
        params.put("scope", "sdk");


        oauth().token(params, new GrantCallback(this, this, callback));
    }


    public OAuthApi oauth() {
        return mOAuthApi;
    }

    public PaymentApi payment() {
        return mPaymentApi;
    }

    public UserApi user() {
        return mUserApi;
    }

    void setAuthToken() {
        mLanravoInterceptor.setAuthHeader(createAuthHeader());
    }

    void setBasicAuthToken() {

        String base64UserNamePassword = Base64.encodeToString((prefGlobal.getGameId() + ":").getBytes(),
                Base64.NO_WRAP);

        mOAuthIntercepter.setAuthHeader(String.format(BASIC, base64UserNamePassword));
    }

    String getLocation() {
        // Returns "" rather than null when there is no LocationUtils.
        String locationUtilsNullable="";
        if (locationUtils != null) {
            locationUtilsNullable = locationUtils.getLocation();
        }
        return locationUtilsNullable;
    }

    /**
     * Set the log level of the REST adapter
     */
    public void setLogLevel(RestAdapter.LogLevel logLevel) {
        // Throws NullPointerException if called before ApiSetup.
        mRestAdapter.setLogLevel(logLevel);
    }

    /**
     * Check for an issued grant, if one exists then use it to refresh authentication headers
     */
    public void checkAuth() {
        // mPrefs is null before ApiSetup, so this is then a no-op. A login sets the bearer header;
        // otherwise a refresh runs only when a refresh token exists, and that refresh blocks.
        if (mPrefs != null) {
            if (isLoggedIn()) {
                setAuthToken();
            } else if (hasRefreshToken()) {
                refreshToken();
            }
        }
    }

    /**
     * Update matches data for currently logged in user<br/>
     * Executes in a "fire and forget" manner
     */
    public void updateUserMatches() {
        updateUserMatches(null);
    }

    /**
     * Update matches data for currently logged in user
     *
     * @param completionCallback - the completionCallback to call after games are updated
     */
    public void updateUserMatches(final CompletionCallback completionCallback) {
        updateUserMatches(null, null, completionCallback);
    }

    public void updateUserMatches(final Context context, final FragmentManager fragmentManager,
                                  final CompletionCallback completionCallback) {
        // With no stored user nothing is requested, and completionCallback completes at once.
        final User user = mPrefs.getUser();
        if (user != null) {
            user().getMatches(user.getId(), new MatchesLoadCallback
                    (this, context, fragmentManager, false, true, completionCallback));
        } else if (completionCallback != null) {
            completionCallback.complete();
        }
    }

    protected void initPref() {
        mPrefs.initLanravoPref();
    }

    /**
     * Delete match
     * @param matchId - the match id
     */
    public void deleteMatch(String matchId) {
        mData.deleteMatch(matchId);
    }

    /**
     * Used to return location update receipt
     * @return whether device has received a location update
     */
    public boolean didReceiveLocationUpdate() {
        return didReceiveLocationUpdates;
    }

    /**
     * Set location update receipt
     */
    public void setDidReceiveLocationUpdate(boolean received) {
        didReceiveLocationUpdates = received;
    }

    /**
     * Restart the location updates.
     */
    public void restartLocationUpdates() {
        // Throws NullPointerException if called before ApiSetup.
        locationUtils.startLocationUpdates(new LocationUpdateListener(this));
    }

    /**
     * Helper to refresh the game id and location headers
     */
    void refreshHeaders() {
        mLanravoInterceptor.setGameId(prefGlobal.getGameId());
        if (locationUtils != null) {
            mLanravoInterceptor.setLocation(locationUtils.getLocation());
        }
    }

    /**
     * Helper to refresh the game id and location oauth headers
     */
    void refreshOAuthHeaders() {
        mOAuthIntercepter.setGameId(prefGlobal.getGameId());
        if (locationUtils != null) {
            mOAuthIntercepter.setLocation(locationUtils.getLocation());
        }
    }

    public boolean isLoggedIn() {
        return mPrefs.isLoggedIn();
    }

    public abstract static class CompletionCallback {
        public abstract void complete();

        public void error(Exception e) {
        }
    }
}
