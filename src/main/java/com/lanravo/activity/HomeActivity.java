/*
 * Hosts the main screen: a React Native root view fills a container, and native fragments are
 * layered over it for tabs, pushed screens and dialogs. onCreate wires the drawer, starts settings
 * and check-in requests, and starts the React app through a lazily built static
 * ReactInstanceManager that all instances of the activity share. The lifecycle methods pass host
 * pause, resume and destroy to that manager and register or unregister the activity on the event
 * buses, so the Otto subscribers launchWelcomeBack and onPushAvailable only receive events between
 * onResume and onPause. Navigation requests that carry ReadableMap values from the React bridge
 * arrive at gotoDestination and related methods, which show, hide or push fragments.
 */
package com.lanravo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.PixelUtil;
import com.google.android.gms.common.ConnectionResult;
import com.lanravo.R;
import com.lanravo.advertisement.interstitial.AdProviderMoPub;
import com.lanravo.api.ApiClient;
import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.FriendsFragment;
import com.lanravo.fragment.HelpFragment;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.fragment.MatchStreamFragment;
import com.lanravo.fragment.MenuDrawerFragment;
import com.lanravo.fragment.MyAccountFragment;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.fragment.ReactHomeFragment;
import com.lanravo.fragment.TicketzHomeFragment;
import com.lanravo.fragment.TrophyHomeFragment;
import com.lanravo.fragment.WelcomeBackFragment;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.fragment.dialog.ForgotLoginDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.InAppNotification;
import com.lanravo.fragment.dialog.PromoClaimedDialog;
import com.lanravo.model.PromoCode;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.events.MatchSummaryEvent;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushRegistrationService;
import com.lanravo.push.PushRoutingService;
import com.lanravo.react.LanravoModule;
import com.lanravo.react.LanravoReactPackage;
import com.lanravo.util.AppUtils;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.ExtraDimensionsPackage;
import com.lanravo.util.GameUtils;
import com.lanravo.util.LanravoMainReactPackage;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.UserUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit.Callback;

public class HomeActivity extends LanravoActivity implements MenuDrawerFragment.NavigationDrawerCallbacks, DrawerLayout.DrawerListener,
        ForgotLoginDialog.ResetPasswordListener,
        DefaultHardwareBackBtnHandler, InAppNotification.NotificationCallback
{
	/**
	 * Page indexes for navigateToStore; handleDeepLinking passes STORE_CASH_PAGE.
	 */
	public static final int STORE_Z_PAGE = 0;
	public static final int STORE_HOME_PAGE = 1;
	public static final int STORE_CASH_PAGE = 2;

	private static final String REDBOX_PERMISSION_MESSAGE =
			"Overlay permissions needs to be granted in order for react native apps to run in dev mode";

	/**
	 * Deep-link host that handleDeepLinking maps to the store; for example, a link whose host is
	 * showStore switches to the store tab.
	 */
	public static final String DEEP_LINK_STORE = "showStore";
	/**
	 * Boolean intent extra copied into hasMatchResult in onCreate; when it is true, the first
	 * onResume skips fetching match summaries.
	 */
	public static final String HIDE_WELCOME_SCREEN = "hide_welcome_screen";
	/**
	 * Fragment currently shown in the inner tab area. It starts as a bare placeholder Fragment and
	 * clearFragments resets it to a new one, so the hide calls in gotoLeagues and gotoMatchStream
	 * never get null.
	 */
	public Fragment mCurrentFragmentTab = new Fragment();
	private MenuDrawerFragment mMenuDrawerFragment;
	private MatchManager mManager;
	private LanravoApi mLanravoApi;

	/**
	 * Request code for the Play services error dialog shown in onResume.
	 */
	private static final int GMS_REQUEST = 12345;
	/**
	 * Request code given to payPalPackage; onActivityResult forwards only results that carry this
	 * code.
	 */
	private static final int PAY_PAL_REQUEST_ID = 9;
	/**
	 * Intent extra that holds a deep-link URI string, read and then removed by handleDeepLinking.
	 */
	public static final String EXTRA_DEEP_LINK = ".lanravo_deep_link";
	/**
	 * Boolean intent extra; when it is set, onCreate resets tutorials and then removes it, so the
	 * reset runs once for that intent.
	 */
	public static final String USER_DID_LOGIN = "USER_DID_LOGIN";

	private ReactHomeFragment mReactHomeFragment;
	/**
	 * Static, so it is created once per process and must exist before createReactInstanceManager
	 * adds it to the builder; onCreate creates it before getReactInstanceManager is first called.
	 */
	private static br.com.caltatro.rn.paypal.PayPalPackage payPalPackage;

	/**
	 * Most recently created instance, set in onCreate and read by getHomeActivity,
	 * launchWelcomeBack and showInsterstitialForAdUnit.
	 */
	static HomeActivity sHomeActivity = null;

	public static HomeActivity getHomeActivity() {
		return sHomeActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sHomeActivity = this;
		// Only the first onCreate in the process builds the package, so it stays bound to the
		// activity it was created with.
		if (payPalPackage == null) {
			payPalPackage = new br.com.caltatro.rn.paypal.PayPalPackage(this, PAY_PAL_REQUEST_ID);
		}

		mLanravoApi = ApiClient.getInstance(this).api();

		setContentView(R.layout.activity_home);

		if(mManager == null)
		{
			mManager = new MatchManager(this);
		}

		// For navigation drawer menu
        mMenuDrawerFragment = (MenuDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		DrawerLayout drawerLayout = byId(R.id.drawer_layout);
		drawerLayout.setDrawerListener(this);

		// Replay settings are requested once per creation, while game settings are refreshed on
		// every onResume through updateGameSettings.
		mLanravoApi.getReplaySettings(replaySettingsCallback());

		// If the user has not chosen a notification setting yet, push is turned on and the device
		// registers.
		if (!LanravoPreferences.instance(this).notificationSettingChosen())
		{
			LanravoPreferences.instance(this).savePushTokenState(true);
			PushRegistrationService.register(getApplicationContext());
		}

		// Check-in is sent only when a user is stored in preferences.
		if (mPrefs.getUser() != null) {
			ApiClient.getInstance(this).user().userCheckin(mPrefs.getUser().getId(), new UserApi.DummyRequest(),
					new UserCheckinCallback(this, this, false));
		}

		// Runs after this activity becomes the drawer listener, with the same DrawerLayout.
		mMenuDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout);

		// Together these decide whether the first onResume fetches a match summary: it does unless
		// the intent set HIDE_WELCOME_SCREEN.
		isActivityFirstCreated = true;
		hasMatchResult = getIntent().getBooleanExtra(HIDE_WELCOME_SCREEN, false);

		// If you are running a react-native app in debug mode that needs to  open up a separate redbox
		// then this needs to be requested in order to display it properly.
		// But in release mode we do not want to prompt the user with this.
		if (getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			Intent permissionsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
			startActivity(permissionsIntent);
			FLog.w("React", REDBOX_PERMISSION_MESSAGE);
			Toast.makeText(this, REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
		}

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// getReactInstanceManager builds the shared manager on its first call; getLaunchOptions
		// returns null, so the component starts without initial props.
		mReactRootView = new ReactRootView(this);
		mReactRootView.startReactApplication(getReactInstanceManager(), getMainComponentName(), getLaunchOptions());
		((ViewGroup) byId(R.id.react_container)).addView(mReactRootView, layoutParams);

		// Resetting tutorials for the app when the user has just logged in
		if(getIntent().getExtras() != null && getIntent().getExtras().getBoolean(USER_DID_LOGIN, false))
		{
			LanravoModule.resetTutorialsForLogin(getApplicationContext());
			// The extra is removed so that later reads of this intent do not reset tutorials
			// again.
			getIntent().removeExtra(USER_DID_LOGIN);
		}
	}

	/**
	 * Returns the host of the deep-link URI, or null when the intent has no such extra. For
	 * example, a link with host showStore switches to the store tab and returns "showStore"; any
	 * other host is returned without navigation. The extra is removed, so a second call returns
	 * null.
	 */
	public String handleDeepLinking()
	{
		String url = null;
		if(getIntent().hasExtra(EXTRA_DEEP_LINK))
		{
			String deepLink = getIntent().getExtras().getString(EXTRA_DEEP_LINK);
			Uri uri = Uri.parse(deepLink);
			url = uri.getHost();
			if(DEEP_LINK_STORE.equals(url))
			{
				navigateToStore(STORE_CASH_PAGE);
			}

			getIntent().removeExtra(EXTRA_DEEP_LINK);
		}

		return url;
	}

	/**
	 * Dispatches on name. Known names push a screen, open sign-in or the drawer, or swap inner
	 * tabs; Leagues and Stream first turn target into pixel layout params and hide the current
	 * fragments, then post their runnables to the UI thread. Any other name is treated as a fully
	 * qualified fragment class. SignIn returns instead of breaking, but nothing follows the
	 * switch, so the effect is the same.
	 */
	public void gotoDestination(String name, ReadableMap target, ReadableMap params)
	{
		switch(name)
		{
			case "Profile":
				navigateTo(ProfileFragment.newInstance(null));
				break;
			case "SignIn":
				runOnUiThread(new ShowSignInRunnable(this));
				return;
			case "Ticketz":
				navigateTo(new TicketzHomeFragment());
				break;
			case "SideMenu":
				runOnUiThread(new OpenDrawerRunnable(this, this));
				break;
            case "Leagues":
				// target must hold numeric x, y, width and height keys in DIP;
				// getContentViewLayoutParams reads all four.
				FrameLayout.LayoutParams layoutParams = getContentViewLayoutParams(target);
				clearFragments();
				runOnUiThread(new InnerFragmentLeaguesRunnable(this, layoutParams, this));
				break;
			case "Stream":
				FrameLayout.LayoutParams layoutParam = getContentViewLayoutParams(target);
				clearFragments();
				runOnUiThread(new InnerFragmentStreamRunnable(this, layoutParam, this));
				break;
			case "Store":
				clearFragments();
				ReactHomeFragment.gotoStore(1);
				break;
			default:
				// Launch a new Fragment ( class needs to be fully qualified with package name )
				try {
					// Reflection is limited to class names under the app's own package; other
					// names are silently ignored.
					if ( name.startsWith("com.lanravo.") )
					{
						// Needs a public no-argument constructor and a Fragment subclass; a
						// missing class, a missing constructor or a failed cast ends in the catch
						// below, which only logs.
						Fragment fragment = (Fragment) Class.forName(name)
								.getConstructor()
								.newInstance();

						// Add any sub-props to bundle/fragment props
						if(params != null) {
							setArguments ( fragment, params );
						}
						navigateTo(fragment);
					}
				} catch (Exception e) {
					Timber.d("exception thrown instatiating fragment");
				}
		}
	}

	/**
	 * Turns a DIP rectangle from React into FrameLayout params: the size comes from width and
	 * height, the offset comes from left and top margins, and the right and bottom margins are
	 * zero. At density 2, x=10, y=20, width=100 and height=50 give margins of 20 and 40 and a size
	 * of 200 by 100, with fractions cut off by the int casts.
	 */
	private FrameLayout.LayoutParams getContentViewLayoutParams(ReadableMap target)
	{
		float upperContentsTop = PixelUtil.toPixelFromDIP(target.getDouble("y"));
		float upperContentsLeft = PixelUtil.toPixelFromDIP(target.getDouble("x"));
		float contentWidth = PixelUtil.toPixelFromDIP(target.getDouble("width"));
		float contentHeight = PixelUtil.toPixelFromDIP(target.getDouble("height"));

		ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(new
				ViewGroup.LayoutParams((int)contentWidth, (int)contentHeight));
		layoutParams.setMargins((int)upperContentsLeft,(int)upperContentsTop,0,0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutParams);
		return params;
	}

	/**
	 * Replaces any existing arguments with a new Bundle and copies only boolean, number and string
	 * entries; null, map and array values are skipped.
	 */
	void setArguments(Fragment fragment, ReadableMap params)
	{
		fragment.setArguments(new Bundle());
		ReadableMapKeySetIterator it = params.keySetIterator();
		while ( it.hasNextKey())
		{
			String key = it.nextKey();
			ReadableType type = params.getType(key);
			switch (type)
			{
				case Boolean:
					fragment.getArguments().putBoolean(key, params.getBoolean(key));
					break;
				case Number:
					// Bridge numbers are doubles and are stored as floats, so the receiving
					// fragment must read them with getFloat; an integer such as 16777217 arrives
					// as 16777216.
					fragment.getArguments().putFloat(key, (float)params.getDouble(key));
					break;
				case String:
					fragment.getArguments().putString(key, params.getString(key));
					break;
			}
		}
	}

	/**
	 * Reuses the fragment tagged LEAGUES if it exists, otherwise adds a new LeaderboardFragment to
	 * inner_fragment_content; either way the previous tab is hidden in the same transaction. No
	 * back stack entry is added, so Back does not undo the switch.
	 */
	public void gotoLeagues()
	{
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("LEAGUES");
		if(fragment != null)
		{
			getSupportFragmentManager().beginTransaction().show(fragment).hide(mCurrentFragmentTab).commit();
		}
		else
		{
			fragment = LeaderboardFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.inner_fragment_content, fragment,"LEAGUES").
					hide(mCurrentFragmentTab).commit();
		}
		mCurrentFragmentTab = fragment;
	}

	public void gotoHome()
	{
		clearFragments();
	}

	/**
	 * Same show-or-add pattern as gotoLeagues under the tag "stream"; the cast needs that tag to
	 * hold a MatchStreamFragment.
	 */
	public void gotoMatchStream()
	{
		MatchStreamFragment fragment = (MatchStreamFragment) getSupportFragmentManager().findFragmentByTag("stream");
		if(fragment != null)
		{
			getSupportFragmentManager().beginTransaction().show(fragment).hide(mCurrentFragmentTab).commit();
		}
		else
		{
			fragment = new MatchStreamFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.inner_fragment_content,fragment,"stream").
					hide(mCurrentFragmentTab).commit();
		}
		mCurrentFragmentTab = fragment;
	}

	/**
	 * Hides, but does not remove, the current tab and the LIST and LEAGUESDETAIL fragments, each
	 * in its own transaction. gotoLeagues and gotoMatchStream can later show the kept instances
	 * again.
	 */
	public void clearFragments()
	{
		if(mCurrentFragmentTab != null)
		{
			getSupportFragmentManager().beginTransaction().hide(mCurrentFragmentTab).commit();
		}

		Fragment tempFragment = getSupportFragmentManager().findFragmentByTag("LIST");
		if(tempFragment != null)
		{
			getSupportFragmentManager().beginTransaction().hide(tempFragment).commit();
		}

		tempFragment = getSupportFragmentManager().findFragmentByTag("LEAGUESDETAIL");
		if(tempFragment != null)
		{
			getSupportFragmentManager().beginTransaction().hide(tempFragment).commit();
		}

		mCurrentFragmentTab = new Fragment();
	}

	public Bundle getLaunchOptions()
	{
		return null;
	}

	/**
	 * Lets visible back stack monitors handle the back press, topmost first.
	 * @return true if a visible back stack monitor handled it, false otherwise
	 */
	private boolean checkBackMonitors()
	{
		// The list can contain null slots, hence the null check; walking from the end asks the
		// most recently added fragment first.
		List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
		for (int i = fragments.size() - 1; i >= 0; i--)
		{
			Fragment fragment = fragments.get(i);
			if (fragment != null && fragment.isVisible() && fragment instanceof BackStackMonitor)
			{
				if (((BackStackMonitor)fragment).onBackPressed())
					return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed()
	{
		// Visible back stack monitors handle the press first, then fragment back stack entries are
		// popped. Next, React gets the press and calls invokeDefaultOnBackPressed when JS does not
		// consume it. Only without a manager does the default behaviour run.
		if (checkBackMonitors())
		{
			return;
		}
		if(getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			getSupportFragmentManager().popBackStack();
		}
		else if (mReactInstanceManager != null) {
			mReactInstanceManager.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}

	// React Native Customizations

	private static ReactInstanceManager mReactInstanceManager;
	/**
	 * Entry module name handed to the builder.
	 */
	protected String getJSMainModuleName() {
		return "index.android";
	}

	/**
	 * Returns null only on an emulator with the local JS server preference on;
	 * createReactInstanceManager reads it only when getJSBundleFile returns null, which happens
	 * under the same condition.
	 */
	protected String getBundleAssetName() {
		LanravoPreferences prefs = LanravoPreferences.instance(this);
		if ( AppUtils.isEmulator() && prefs.getUseLocalJSServer())
			return null;
		else
			return "index_android_bundle";
	}

	/**
	 * Same condition as getBundleAssetName; otherwise the bundle is loaded from the packaged asset
	 * path.
	 */
	protected String getJSBundleFile() {
		LanravoPreferences prefs = LanravoPreferences.instance(this);
		if ( AppUtils.isEmulator() && prefs.getUseLocalJSServer())
			return null;
		else
			return "assets://index_android_bundle";
	}

	/**
	 * Added to the builder after payPalPackage and ExtraDimensionsPackage.
	 */
	protected List<ReactPackage> getPackages() {
		return Arrays.<ReactPackage>asList(
				new LanravoMainReactPackage(),
				new LanravoReactPackage(),
				new com.a.a.b_2()
		);
	}

	/**
	 * Read by createReactInstanceManager and by the overlay permission check in onCreate; it
	 * returns false.
	 */
	protected boolean getUseDeveloperSupport()
	{
		Timber.d("BuildConfig.DEBUG %b", false);
		return false;
	}

	/**
	 * When the local JS server preference is on, the server address is written under
	 * debug_http_host in the default shared preferences, where React Native's dev support reads
	 * its host. commit writes it synchronously, so the value is in place before build.
	 */
	protected ReactInstanceManager createReactInstanceManager() {

		LanravoPreferences prefs = LanravoPreferences.instance(this);

		if (prefs.getUseLocalJSServer())
		{
			// Force loading of JS bundle FROM server
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("debug_http_host", prefs.getLocalJSServerIP());
			editor.commit();
		}

		ReactInstanceManager.Builder builder = ReactInstanceManager.builder()
				.setApplication(getApplication())
				.setJSMainModuleName(getJSMainModuleName())
				.setUseDeveloperSupport(getUseDeveloperSupport())
				.addPackage(payPalPackage)
				.addPackage(new ExtraDimensionsPackage(this))
				.setInitialLifecycleState(mLifecycleState);

		for (ReactPackage reactPackage : getPackages()) {
			builder.addPackage(reactPackage);
		}

		// Use the JS bundle file when there is one, else the bundle asset name
		String jsBundleFile = getJSBundleFile();
		if ( jsBundleFile != null )
		{
			builder.setJSBundleFile( jsBundleFile );
		}
		else {
			builder.setBundleAssetName(getBundleAssetName());
		}

		return builder.build();
	}

	private ReactRootView mReactRootView;
	/**
	 * Initial lifecycle state given to the builder.
	 */
	private LifecycleState mLifecycleState = LifecycleState.BEFORE_RESUME;
	/**
	 * Built lazily on first use; the field is static, so recreated activities reuse the same
	 * manager and its loaded JS.
	 */
	public ReactInstanceManager getReactInstanceManager()
	{
		if ( mReactInstanceManager == null) {
			mReactInstanceManager = createReactInstanceManager();
		}

		return mReactInstanceManager;
	}

	public String getMainComponentName() {
		return "LanravoSDK";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReactInstanceManager != null) {
			mReactInstanceManager.onHostDestroy();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if(mReactInstanceManager != null)
		{
			mReactInstanceManager.onHostPause();
		}
		// Mirrors the registration in onResume, so bus events are not delivered to a paused
		// activity.
		SingletonBus.INSTANCE.unregister(this);
		SingletonBus.INSTANCE.setPaused(true);
		PushRoutingService.PUSH_MESSAGE_BUS.unregister(this);
	}

	/**
	 * Reached when JS does not handle back. At the root, completed matches are marked seen before
	 * leaving Lanravo.
	 */
	@Override
	public void invokeDefaultOnBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
		{
			markMatchesAsSeen();
			// Completed matches are marked seen before exit, as in onStop.
			GameUtils.exitLanravo(this);
		}
		else {
			getSupportFragmentManager().popBackStack();
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The menu key opens the React dev options dialog only when dev support is enabled;
		// otherwise the key goes to the default handling.
		if (mReactInstanceManager != null &&
				mReactInstanceManager.getDevSupportManager().getDevSupportEnabled()) {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				mReactInstanceManager.showDevOptionsDialog();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

	    // Only the payment request code is forwarded; other results stop at the superclass.
	    if(requestCode == PAY_PAL_REQUEST_ID)
		{
			payPalPackage.onActivityResult(requestCode, resultCode, data);
		}
    }

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// While the activity is started, the new intent is handled at once. Otherwise only its
		// push message is copied onto the current intent, which onResume passes to
		// handleLaunchIntent; other extras of the new intent are not kept.
		PushMessage pushMessage = intent.getParcelableExtra("pushMessage");
		if (isActive)
		{
			handleLaunchIntent(intent);
		}
		else
		{
			if(getIntent() != null)
				getIntent().putExtra("pushMessage", pushMessage);
		}
	}

	/**
	 * The extra is removed before navigating, so one message navigates at most once.
	 */
	private void handleLaunchIntent(Intent intent)
	{
		if (intent.hasExtra("pushMessage"))
		{
			PushMessage message = intent.getParcelableExtra("pushMessage");
			intent.removeExtra("pushMessage");
			navigatePushMessage(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(mReactInstanceManager != null)
		{
			mReactInstanceManager.onHostResume(this, this);
		}

		updateGameSettings();

		Timber.d("RESUME HOME SCREEN");
		SingletonBus.INSTANCE.register(this);
		SingletonBus.INSTANCE.setPaused(false);
		// Fetches the match summary when the app returns to the foreground, or on the first resume
		// after creation unless the intent asked to hide the welcome screen; the flag is then
		// cleared so later resumes depend only on the foreground check.
		if (didApplicationComeToForeground() || (!hasMatchResult && isActivityFirstCreated))
		{
			mManager.fetchSummary(LanravoUserPreferences.instance(this).getUser(), getApplicationContext(), getSupportFragmentManager());
		}

		hasMatchResult = false;

        // Checked on every resume; any result other than SUCCESS shows Google's resolution dialog
        // under GMS_REQUEST.
        int googlePlayAvailability = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

        if(googlePlayAvailability == ConnectionResult.SUCCESS)
        {
            Timber.d(getResources().getString(R.string.skz_sign_in_google_services_available));
        }
        else
        {
            com.google.android.gms.common.GoogleApiAvailability.getInstance().showErrorDialogFragment(this, googlePlayAvailability, GMS_REQUEST);
        }

		// pop in-app push messages
		PushMessage[] notifications = LanravoPreferences.instance(this).getPushMessages();
		for (PushMessage notification : notifications)
		{
			onPushAvailable(notification);
		}

		PushRoutingService.PUSH_MESSAGE_BUS.register(this);
		handleLaunchIntent(getIntent());
		isActivityFirstCreated = false;

		// Launch extras pick a start screen: isLaunchStore, or tag_balance equal to cash or z
		// ignoring case, opens the store tab, and ticketz pushes the Ticketz screen. A missing
		// tag_balance becomes an empty string, which matches none of these.
		if(getIntent().getExtras() != null)
		{
			if(getIntent().getExtras().getBoolean("isLaunchStore", false))
			{
				ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE, true);
				return;
			} else
			{

				if(getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("cash"))
				{
					ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE, true);
					return;
				}

				if(getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("z"))
				{
					ReactHomeFragment.switchToTab(ReactHomeFragment.Tab.STORE, true);
					return;
				}

				if(getIntent().getExtras().getString("tag_balance", "").equalsIgnoreCase("ticketz"))
				{
					navigateTo(new TicketzHomeFragment());
					return;
				}

			}
		}

	}

	private boolean isActivityFirstCreated;

	public static final String HOME = "home";

	public void navigateToStore(int position)
	{
		navigateHomeToTab(ReactHomeFragment.Tab.STORE);
	}

	public void navigateHome()
	{
		navigateHomeToTab(ReactHomeFragment.Tab.HOME);
	}

	public void navigateHomeToTab(ReactHomeFragment.Tab tab)
	{
		try
		{
			// Pops the whole back stack at once. After state is saved this throws
			// IllegalStateException, which is logged, and the tab switch below still runs.
			getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		catch (IllegalStateException ise)
		{
			Timber.e("Error on checking state");
		}
		ReactHomeFragment.switchToTab(tab, false);
	}

	/**
	 * Maps the navigation value to a destination; a null message, a null navigation or an unknown
	 * value does nothing.
	 */
	@Override
	public void navigatePushMessage(PushMessage pushMessage)
	{
		if (pushMessage != null)
		{
			if (pushMessage.navigation != null)
			{
				switch (pushMessage.navigation)
				{
					case "trophies":
						navigateToHomeThenFragment(new TrophyHomeFragment());
						break;
					case "leaderboard":
						navigateHomeToTab(ReactHomeFragment.Tab.LEAGUES);
						break;
					case "rematchChallenge":
						navigateHome();
						break;
					case "tournament":
						navigateHomeToTab(ReactHomeFragment.Tab.HOME);
						break;
					case "tournamentResults":
						navigateHome();
						break;
				}
			}
		}
	}

	/**
	 * Navigate home, then open fragment
	 */
	private void navigateToHomeThenFragment(Fragment fragment)
	{
		navigateHome();
		if (fragment != null)
		{
			navigateTo(fragment);
		}
	}

	/**
	 * Replaces contents_container with animations and records the change on the back stack, so
	 * Back in onBackPressed pops it.
	 */
	@Override
	public void navigateTo(Fragment targetFragment) {
		getSupportFragmentManager().beginTransaction()
				.addToBackStack(null)
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_qtr_left, R.anim.slide_in_qtr_left, R.anim.slide_out_right)
				.replace(R.id.contents_container, targetFragment)
				.commit();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// isActive is true from onStart to onStop; onNewIntent uses it to choose between routing
		// now and deferring to onResume.
		isActive = true;
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Completed matches are marked seen whenever the activity leaves the foreground.
		markMatchesAsSeen();
		isActive = false;
	}

	static boolean isActive = false;
	/**
	 * Static, so a value set by one onCreate lasts until the next onResume clears it.
	 */
	private static boolean hasMatchResult = false;
	private static boolean hasLaunchedWelcomeBack = false;

	/**
	 * Delivered through SingletonBus while the activity is registered. The welcome-back screen
	 * opens only when no fragment is tagged vs and the event has at least one match; it goes on
	 * top of home after the back stack is cleared, and those matches are then marked seen so they
	 * are not shown again.
	 */
	@com.squareup.otto.Subscribe
	public void launchWelcomeBack(MatchSummaryEvent event)
	{
		Timber.d("EVENT LAUNCH WELCOME BACK = " + event.matches);

		Fragment vsFragment = getSupportFragmentManager().findFragmentByTag("vs");

		if (vsFragment == null
				&& sHomeActivity != null
				&& event.matches != null
				&& event.matches.size() > 0)
		{

			navigateToHomeThenFragment(WelcomeBackFragment.newInstance(event));

			mManager.markAsSeen(event.matches);
		}
	}

	/**
	 * Takes the values of the manager's new matches with status COMPLETED and marks them all seen.
	 */
	private void markMatchesAsSeen()
	{
		Map allMatches = mManager.getNewMatches("COMPLETED");
		ArrayList matches = new ArrayList<>(allMatches.values());
		mManager.markAsSeen(matches);
	}

	/**
	 * Exit leaves at once. The other ids pick a screen, close the END drawer and replace
	 * contents_container with a back stack entry, so Back returns to the previous content.
	 */
	@Override
	public void onNavItemSelected(int id) {
		BaseLanravoFragment fragment = null;

		if (id == R.id.menu_exit)
		{
			GameUtils.exitLanravo(this);
			return;
		}

		if (id == R.id.menu_profile)
		{
			fragment = new ProfileFragment();
		}
		else if(id == R.id.menu_account)
		{
			fragment = new MyAccountFragment();
		}
		else if (id == R.id.menu_help)
		{
			fragment = new HelpFragment();
		}
		else if (id == R.id.menu_ticketz)
		{
			fragment = new TicketzHomeFragment();
		}
		else if (id == R.id.menu_trophies)
		{
			fragment = new TrophyHomeFragment();
		}
		else if (id == R.id.menu_friends)
		{
			fragment = new FriendsFragment();
		}

		DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);

		drawerLayout.closeDrawer(Gravity.END);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
									.addToBackStack(null)
									.addToBackStack("sidemenu");

		transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_qtr_left, R.anim.slide_in_qtr_left, R.anim.slide_out_right)
				.replace(R.id.contents_container, fragment);

		transaction.commit();
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {

	}

	@Override
	public void onDrawerClosed(View drawerView) {

	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}

	/* ------------------------ MAIN MENU INTERACTIONS ------------------------ */

	public void showMainTutorial() {
		LanravoModule.startTabTutorial();
		clearFragments();
	}

	/* ------------------------- PASS WORD RESET STUFF ------------------------ */

	@Override
	public void resetPasswordRequestSent()
	{
		GeneralAlertDialog.newInstance(R.string.skz_password_reset_sent, false, true, false).
				show(getSupportFragmentManager());
	}

	@Override
	public void setTitle(CharSequence title) {
		// Title changes are ignored.
	}

	@Override
	public void setTitle(int title) {
		// Title changes are ignored.
	}

	/* ------------------------ NOTIFICATION INTERACTIONS ------------------------ */

	@com.squareup.otto.Subscribe
	public void onPushAvailable(PushMessage pushMessage)
	{
		// Called by PUSH_MESSAGE_BUS and by onResume for stored messages; each message appears in
		// notification_container.
		Timber.d("Push: %s", pushMessage);
		InAppNotification.show(getSupportFragmentManager(), R.id.notification_container, pushMessage);
	}

	/* ---------------------------------------------------------------------------- */

	/**
	 * Updates the game settings from the server
	 * Instantiate a callback for updating the game settings and launch a getSettings request
	 * on the Lanravo API
	 */
	private void updateGameSettings()
	{
		LanravoPreferences prefs = LanravoPreferences.instance(this);
		// Runs on every onResume; the callback receives the preferences to update with the
		// response.
		mLanravoApi.getSettings(new GameSettingsCallback(this, prefs));
	}

	/**
	 * Instantiate a callback for updating the replay settings
	 *
	 * @return callback to be used in the call to getReplaySettings()
	 */
	private Callback<ReplaySettings> replaySettingsCallback()
	{
		LanravoPreferences prefs = LanravoPreferences.instance(this);
		return new ReplaySettingsCallback(this, prefs);
	}

	/**
	 * Turns the React promo map into a PromoCode, shows the claimed dialog under the tag "claimed"
	 * and then refreshes the stored user.
	 */
	public void showPromoCodeCongrats(ReadableMap reactPromo)
	{
		PromoCode promo = PromoCode.createFromReadableMap(reactPromo);
		PromoClaimedDialog.newInstance(promo).show(getSupportFragmentManager(), "claimed");
		UserUtils.updateUser(this);
	}

	public void showInsterstitialForAdUnit(String adUnitId, com.facebook.react.bridge.Callback onInterstitialClosedCallback) {
		// The listener keeps the React callback, and the ad is shown on sHomeActivity rather than
		// on this instance.
		MoPubAdListener listener = new MoPubAdListener(this);

		listener.callback = onInterstitialClosedCallback;

		AdProviderMoPub.displayAdForUnit(sHomeActivity, adUnitId, listener);
	}
}
