/*
 * Shows the trophies tutorial as a transparent, title-less, undimmed overlay, with click listeners
 * on the main view and the button that point back to this dialog. On attach it records in user
 * preferences that trophies were seen, and it takes the target fragment as its
 * TrophyTutorialListener when that fragment implements the interface. Once the activity exists, a
 * layout runnable is posted on the root view, and any run still pending is dropped on pause.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lanravo.R;
import com.lanravo.fragment.base.MaskingOverlayDialog;
import com.lanravo.trophies.TrophyTutorialListener;
import com.lanravo.util.LanravoUserPreferences;

public class TrophyTutorialDialog extends MaskingOverlayDialog
{
	private static final String TAG = TrophyTutorialDialog.class.getCanonicalName();

	ViewGroup rootView, mainView;

	TrophyTutorialListener listener;

	private Runnable mTutorialRunner = new TrophyTutorialLayoutRunnable ( this );

	public static TrophyTutorialDialog newInstance ()
	{
		TrophyTutorialDialog dialog = new TrophyTutorialDialog ();
		dialog.setArguments ( new Bundle () );

		return dialog;
	}

	/**
	 * Replaces rather than stacks: a TrophyTutorialDialog already shown under the same tag is
	 * dismissed, allowing state loss, before a new one is shown. A null manager does nothing.
	 */
	public static void show ( FragmentManager fm )
	{
		if ( fm != null )
		{
			if ( fm.findFragmentByTag ( TAG ) != null )
			{
				Fragment fragment = fm.findFragmentByTag ( TAG );

				// If there is a dialog with this same tag displayed
				if ( fragment instanceof TrophyTutorialDialog )
				{
					( ( TrophyTutorialDialog ) fragment ).dismissAllowingStateLoss ();
				}
			}

			TrophyTutorialDialog dialog = new TrophyTutorialDialog ();
			dialog.show ( fm, TAG );
		}
	}

	@Override
	protected View createView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		return null;
	}

	@Override
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		if ( getDialog () != null )
		{
			// requestFeature has to be called before the dialog's content is set, so the window is
			// set up here, ahead of inflation.
			getDialog ().getWindow ().requestFeature ( Window.FEATURE_NO_TITLE );
			getDialog ().getWindow ().setBackgroundDrawable ( new ColorDrawable ( Color.TRANSPARENT ) );
			getDialog ().getWindow ().setDimAmount ( 0.0f );
		}

		rootView = ( ViewGroup ) inflater.inflate ( R.layout.skz_trophies_tutorial , container , false );

		byIdWithClick ( rootView, R.id.skz_trophy_tutorial_main_view, new TrophyTutorialDismissListener(this) );

		byIdWithClick ( rootView , R.id.skz_trophy_tutorial_button, new TrophyTutorialClickListener(this) );

		return rootView;
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated ( savedInstanceState );

		// Posting queues the runnable on the UI thread instead of running it now, at a point where
		// rootView already exists.
		rootView.post ( mTutorialRunner );
	}

	@Override
	public void onPause ()
	{
		super.onPause ();

		rootView.removeCallbacks ( mTutorialRunner );
	}

	@Override
	public void onAttach ( Activity activity )
	{
		super.onAttach ( activity );

		if ( getTargetFragment () instanceof TrophyTutorialListener )
		{
			listener = ( TrophyTutorialListener ) getTargetFragment ();
		}

		LanravoUserPreferences.instance ( getActivity () ).setSeenTrophies ( true );
	}
}
