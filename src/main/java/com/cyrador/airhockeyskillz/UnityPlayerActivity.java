package com.cyrador.airhockeyskillz;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
	private UnityPlayer unityPlayer;

	// Setup activity layout
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// An opaque 32-bit surface format for the Unity player view.
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The player view fills the whole window and takes focus so key events reach it.
		unityPlayer = new UnityPlayer(this);
		this.setContentView(unityPlayer);
		unityPlayer.requestFocus();

		System.out.print("");
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Unity quits before the activity finishes tearing down.
		unityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// Lifecycle calls run super first, then the matching Unity call.
		unityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		unityPlayer.resume();
	}

	// Forward configuration changes to Unity.
	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		unityPlayer.configurationChanged(newConfig);
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		unityPlayer.windowFocusChanged(hasFocus);
	}

	// Multiple-action key events go straight to Unity; all others take the default path.
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events carry repeated or character input, which is sent straight to
		// Unity.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return unityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// Pass any events not handled by (unfocused) views straight to UnityPlayer
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return unityPlayer.injectEvent(event); }
	/**
	 * Key and touch events not taken by views are injected into Unity. Its return value reports
	 * whether the event was handled.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return unityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)          { return unityPlayer.injectEvent(event); }
	@Override public boolean onGenericMotionEvent(MotionEvent event)  { return unityPlayer.injectEvent(event); }
}
