package com.lanravo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.PaymentRoutes;
import backend.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.lanravo.activity.HomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.ApiTransactions;
import com.lanravo.api.OAuthApi;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.TournamentListFragment;
import com.lanravo.model.User;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.kochava.android.tracker.c_2;
import com.unity3d.player.UnityPlayer;

/**
 * Base of the job tests: the stand-in server runs, and the SDK's screens are followed the way the
 * game's activity would see them started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected StandInServer server;

    /**
     * Each test has an application of its own, so the SDK's singletons, the current match and the
     * push monitor's count start afresh, as they would in a new process; so do the stand-in server,
     * its billing (unpaid) and the tracker's records.
     */
    @Before
    public void freshSdkAndServer() throws Exception {
        LanravoDBHelper db = ReflectionHelpers.getStaticField(LanravoDBHelper.class, "sInstance");
        if (db != null) {
            db.close();
        }
        for (Class<?> type : new Class<?>[]{LanravoPreferences.class, LanravoUserPreferences.class, ApiClient.class,
                ApiTransactions.class, LanravoDBHelper.class}) {
            ReflectionHelpers.setStaticField(type, "sInstance", null);
        }
        ReflectionHelpers.callStaticMethod(Lanravo.class, "finalizeMatch");
        ReflectionHelpers.setStaticField(Class.forName("com.lanravo.push.ActivityLifecycleMonitor"), "resumedCount", 0);
        UnityPlayer.SENT_MESSAGES.clear();
        PaymentRoutes.paid = false;
        c_2.RECORDED.clear();
        server = StandInServer.restart();
    }

    /**
     * Runs the main looper a second ahead, waiting after each step until the stand-in server has
     * been quiet for a moment, so its answers (and the calls they lead to) are delivered.
     */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            long step = System.currentTimeMillis();
            long deadline = step + 5000;
            do {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } while ((System.currentTimeMillis() - step < 40 || !StandInServer.quietFor(40))
                    && System.currentTimeMillis() < deadline);
        }
        ShadowLooper.idleMainLooper();
    }

    private static final OkHttpClient HTTP = new OkHttpClient();
    /** When set, http() sends it as the X-Lanravo-Location header ("lat,lng,time"), as cash play needs. */
    protected String location;

    /**
     * Calls the stand-in as another client would and returns the reply's text. auth is the
     * Authorization header, null for the game's Basic credentials; a body is JSON when it starts
     * with "{", multipart when it starts with its "--boundary" line, else a form.
     */
    protected String http(String method, String path, String auth, String body) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .header("Authorization", auth == null ? "Basic MTo=" : auth);
        if (location != null) {
            b.header("X-Lanravo-Location", location);
        }
        b.method(method, body == null ? null : RequestBody.create(MediaType.parse(body.startsWith("{") ? "application/json"
                : body.startsWith("--") ? "multipart/form-data; boundary=" + body.substring(2, body.indexOf('\r'))
                : "application/x-www-form-urlencoded"), body.getBytes(StandardCharsets.UTF_8)));
        try (Response reply = HTTP.newCall(b.build()).execute()) {
            return reply.body().string();
        }
    }

    /** The same with a player's access token (null for the game's credentials); the reply's JSON. */
    protected JsonElement call(String method, String path, String token, String body) throws Exception {
        return JsonParser.parseString(http(method, path, token == null ? null : "Bearer " + token, body));
    }

    /** A new player on the stand-in: {user id, access token, refresh token, username}. */
    protected String[] player() throws Exception {
        JsonObject u = call("POST", "/v1/users", null, "{\"password\":\"secret1\"}").getAsJsonObject();
        String name = u.get("username").getAsString();
        JsonObject g = call("POST", "/oauth/token", null, "grant_type=password&password=secret1&username=" + name)
                .getAsJsonObject();
        return new String[]{u.get("id").getAsString(), g.get("access_token").getAsString(),
                g.get("refresh_token").getAsString(), name};
    }

    /** Stores the player's grant and user as the sign-in code does. */
    protected void storeSignIn(String[] p) throws Exception {
        OAuthApi.Grant grant = new OAuthApi.Grant();
        grant.accessToken = p[1];
        grant.refreshToken = p[2];
        grant.expiresIn = 3600;
        LanravoPreferences.instance(RuntimeEnvironment.getApplication()).updateGrant(grant, System.currentTimeMillis());
        LanravoUserPreferences.instance(RuntimeEnvironment.getApplication()).updateUser(
                Lanravo.GSON.fromJson(call("GET", "/v1/user", p[1], null), User.class));
    }

    /** A two-seat Z tournament of the given fee and no prize, added to the stand-in's catalogue as its seed adds one. */
    protected JsonObject addTournament(String name, int zFee) {
        return ReflectionHelpers.callInstanceMethod(server, "tournament", ClassParameter.from(String.class, name),
                ClassParameter.from(String.class, "Z"), ClassParameter.from(double.class, 0.0),
                ClassParameter.from(int.class, zFee), ClassParameter.from(int.class, 2), ClassParameter.from(int.class, 0));
    }

    /** A second Z category, listed after the seeded ones, holding a duel dearer than the seeded practice. */
    protected void addDearerZCategory() {
        ReflectionHelpers.callInstanceMethod(server, "category", ClassParameter.from(String.class, "Z"),
                ClassParameter.from(String.class, "More Z"), ClassParameter.from(String.class, ""),
                ClassParameter.from(JsonObject[].class, new JsonObject[]{addTournament("Z Cup", 20)}));
    }

    /** Begin cuts the versus screen's countdown to 3 s; after it the match is joined and handed to the game. */
    protected static void begin(Fragment versus) {
        versus.getView().findViewById(R.id.skz_btn_begin_match).performClick();
        settle();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        settle();
    }

    /** The device's GPS reports a fix at 40.5,-73.25 taken at the given time. */
    protected static void locate(long time) {
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-73.25);
        fix.setTime(time);
        Shadows.shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** A JavaScript object as the bridge hands it to Java. */
    protected static ReadableMap js(Object... pairs) {
        final Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return new ReadableMap() {
            public boolean getBoolean(String name) { return (Boolean) map.get(name); }
            public double getDouble(String name) { return ((Number) map.get(name)).doubleValue(); }
            public String getString(String name) { return (String) map.get(name); }
            public ReadableType getType(String name) {
                Object v = map.get(name);
                return v instanceof Boolean ? ReadableType.Boolean : v instanceof Number ? ReadableType.Number
                        : v instanceof String ? ReadableType.String : ReadableType.Null;
            }
            public ReadableMapKeySetIterator keySetIterator() {
                final Iterator<String> keys = map.keySet().iterator();
                return new ReadableMapKeySetIterator() {
                    public boolean hasNextKey() { return keys.hasNext(); }
                    public String nextKey() { return keys.next(); }
                };
            }
        };
    }

    /** The home's bridge module, as the home's script calls it. */
    protected static LanravoModule bridge(HomeActivity home) {
        return new LanravoModule(home.getReactInstanceManager().getCurrentReactContext());
    }

    /** Opens the tournament list as the home's script does, through the bridge. */
    protected static TournamentListFragment tournaments(HomeActivity home) {
        bridge(home).gotoDestination(TournamentListFragment.class.getName(), null, null);
        settle();
        return (TournamentListFragment) home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
    }

    /** The list's card of the named tournament, scrolled into view. */
    protected static View card(TournamentListFragment list, String name) {
        RecyclerView cards = list.getRecyclerView();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            settle();
            TextView title = cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tournament_title);
            if (title != null && name.contentEquals(title.getText())) {
                return cards.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card for " + name);
    }

    /** Creates and resumes the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) {
        settle();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
