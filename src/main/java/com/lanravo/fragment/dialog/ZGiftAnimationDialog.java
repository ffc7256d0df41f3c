/*
 * Plays a one-shot reward animation: Z icons burst from a gift box and fly to the home footer's Z
 * view while a value animator counts up from the stored Z balance by the granted amount. show
 * measures the gift view and the footer in window coordinates and stores them, with the amount, in
 * the arguments. onActivityCreated turns them back into a Rect and two Points. animate builds
 * everything at most once per instance, and onDestroy cancels what is pending or running.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a dialog which is actually a transparent empty FrameLayout
 * which animates a number of Z icons flying from a gift box
 * into the footer while the user's Z balance counts up.
 */
public class ZGiftAnimationDialog extends OverlayDialogFragment
{
	private static final String TAG = ZGiftAnimationDialog.class
			.getCanonicalName ();

	private static final String ARG_AMOUNT_Z = ".freeAmountZ";
	private static final String ARG_GIFT_BOX = ".posGiftBox";
	private static final String ARG_ANIM_START = ".animStart";
	private static final String ARG_ANIM_STOP = ".animStop";

	private int mAmountFreeZ;
	Rect mGiftBox;
	Point mStartPos, mStopPos;

	AnimatorSet mAnimations;
	FrameLayout mFrame;
	TextView mFooterZ;

	ZGiftAnimationListener mListener;

	private Runnable mAnimate = new GiftBoxLayoutRunnable(this);

	/**
	 * Guarded by mAnimations, so every call after the first does nothing. It needs mStartPos,
	 * mStopPos, mGiftBox and mFrame, which onActivityCreated and onCreateView set first.
	 */
	final synchronized void animate ()
	{
		if ( mAnimations == null )
		{
			AccelerateInterpolator mAccelerate = new AccelerateInterpolator ();
			AnticipateInterpolator mAnticipate = new AnticipateInterpolator ( 3.0f );

			List< Animator > animators = new ArrayList< Animator > ();

			for ( int i = 0; i < 25; i++ )
			{
				ImageView img = new ImageView ( getActivity () );
				img.setImageResource ( R.drawable.ic_z_footer );
				// Math.random() is in [0, 1), so each icon starts at a scale between 0.5 and just
				// under 1.5 and moves to 1 over 800 ms.
				float scale = ( float ) ( 0.5 + Math.random () );

				img.setScaleX ( scale );
				img.setScaleY ( scale );
				img.setVisibility ( View.INVISIBLE );

				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams ( FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT );

				lp.setMargins ( mStartPos.x , mStartPos.y , 0 , 0 );

				mFrame.addView ( img , lp );

				// Delays grow with the index: icon 0 always waits 15 ms, while icon 24 waits from
				// 15 up to just under 15 + 24 × 45 = 1095 ms, which staggers the burst.
				int mDelay = ( int ) ( 15 + i * Math.random () * 45 );

				ObjectAnimator s1 = ObjectAnimator.ofFloat ( img , "scaleX" , scale , 1f );
				s1.setInterpolator ( mAccelerate );
				s1.setDuration ( 800 );
				s1.setStartDelay ( mDelay );
				animators.add ( s1 );

				ObjectAnimator s2 = ObjectAnimator.ofFloat ( img , "scaleY" , scale , 1f );
				s2.setInterpolator ( mAccelerate );
				s2.setDuration ( 800 );
				s2.setStartDelay ( mDelay );
				animators.add ( s2 );

				// Translation is relative to the start margin, so the distance is stop minus
				// start. For example, start (130, 380) and stop (40, 900) move the icon 90 px left
				// and 520 px down.
				ObjectAnimator t1 = ObjectAnimator.ofFloat ( img , "translationX" , 0 , mStopPos.x - mStartPos.x );

				t1.setDuration ( 1000 );
				t1.setStartDelay ( mDelay );
				animators.add ( t1 );

				ObjectAnimator t2 = ObjectAnimator.ofFloat ( img , "translationY" , 0 , mStopPos.y - mStartPos.y );
				// A tension of 3 first pulls the icon against its direction of travel before it
				// moves; the X animator sets no interpolator and keeps the default.
				t2.setInterpolator ( mAnticipate );
				t2.setDuration ( 1000 );
				t2.setStartDelay ( mDelay );
				animators.add ( t2 );

				t2.addListener( new GiftViewAnimatorListener( this, img ) );
			}

			int oldZBalance = LanravoUserPreferences.instance( getActivity() ).getUser().getZBalance();

			// Counts from the stored user's Z balance to that balance plus the gift, starting 1000
			// ms in so it overlaps the icons' arrival, and slows toward the final value.
			ValueAnimator zValue = ValueAnimator.ofInt( oldZBalance, oldZBalance  + mAmountFreeZ );
			zValue.setDuration( 1000 );
			zValue.setStartDelay( 1000 );
			zValue.setInterpolator( new DecelerateInterpolator() );
			zValue.addUpdateListener ( new GiftValueAnimatorUpdateListener(this) );
			animators.add( zValue );

			mAnimations = new AnimatorSet ();
			mAnimations.playTogether ( animators );
			mAnimations.addListener( new GiftAnimationEndListener(this) );

			mAnimations.start ();

			Timber.d ( "Animating: (%d, %d) -> (%d, %d)" , mStartPos.x , mStartPos.y , mStopPos.x , mStopPos.y );

			// Added after the icons, so FrameLayout draws the gift front above them and they
			// appear to come out of the box.
			ImageView img = new ImageView ( getActivity () );
			img.setImageResource ( R.drawable.img_gift_open_front_zdialog_store );

			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams ( mGiftBox.width () , mGiftBox.height () );
			lp.setMargins ( mGiftBox.left , mGiftBox.top , 0 , 0 );
			mFrame.addView ( img , lp );
		}
	}

	private void cancelAnimations ()
	{
		mFrame.removeCallbacks( mAnimate );

		if ( mAnimations != null )
		{
			Timber.d( "Cancelling Animations.." );

			if ( mListener != null )
			{
				mListener.onZGiftAnimationComplete();
			}
			// Completion is reported and the dialog dismissed before mListener is cleared and the
			// set cancelled, so any code that reads mListener from the cancel callbacks finds no
			// listener.
			dismissAllowingStateLoss();

			//cancel all animations
			mListener = null;
			mAnimations.cancel();
		}
	}

	public static void dismiss ( FragmentActivity activity )
	{
		FragmentManager manager = activity.getSupportFragmentManager ();
		Fragment dialog = manager.findFragmentByTag ( TAG );

		if ( dialog != null && dialog instanceof DialogFragment )
		{
			( ( DialogFragment ) dialog ).dismiss ();
		}
	}

	public static ZGiftAnimationDialog show ( Fragment target, ImageView gift, int freeAmountZ )
	{
		ZGiftAnimationDialog dialog = new ZGiftAnimationDialog ();
		Bundle args = new Bundle ();
		dialog.setArguments ( args );

		args.putInt ( ARG_AMOUNT_Z, freeAmountZ );

		int start[] = new int[]
				{ 0, 0, 0, 0 };

		gift.getLocationInWindow ( start );
		start[ 2 ] = gift.getWidth ();
		start[ 3 ] = gift.getHeight ();

		args.putIntArray ( ARG_GIFT_BOX, start );
		// The launch point sits a third of the gift's width to the right of its left edge and a
		// third of its height above its top. For example, a 90 × 60 gift at (100, 400) gives (130,
		// 380).
		args.putIntArray ( ARG_ANIM_START, new int[]
				{ start[ 0 ] + ( int ) ( gift.getWidth () / 3f ), start[ 1 ] - ( int ) ( gift.getHeight () / 3f ) } );

		int stop[] = new int[]
				{ 0, 0 };
		FragmentActivity parentActivity = target.getActivity ();
		// The target's activity must contain this footer view, or findViewById returns null and
		// the next line throws.
		View mFooterZ = parentActivity.findViewById ( R.id.skz_home_footer_z );
		mFooterZ.getLocationInWindow ( stop );

		int padding = target.getResources ().getDimensionPixelSize ( R.dimen.skz_home_footer_text_padding );
		stop[ 0 ] += padding;
		stop[ 1 ] += padding;

		args.putIntArray ( ARG_ANIM_STOP, stop );

		dialog.setTargetFragment ( target, 0 );
		FragmentManager fragmentManager = target.getFragmentManager ();
		dialog.show ( fragmentManager, TAG );

		return dialog;
	}

	@Override
	public void onActivityCreated ( Bundle savedInstanceState )
	{
		super.onActivityCreated ( savedInstanceState );

		mAmountFreeZ = getArguments ().getInt ( ARG_AMOUNT_Z );
		int[] posGiftBox = getArguments ().getIntArray ( ARG_GIFT_BOX );
		mGiftBox = new Rect ( posGiftBox[ 0 ], posGiftBox[ 1 ], posGiftBox[ 0 ] + posGiftBox[ 2 ], posGiftBox[ 1 ] + posGiftBox[ 3 ] );
		int[] posAnim = getArguments ().getIntArray ( ARG_ANIM_START );
		mStartPos = new Point ( posAnim[ 0 ], posAnim[ 1 ] );

		posAnim = getArguments ().getIntArray ( ARG_ANIM_STOP );
		mStopPos = new Point ( posAnim[ 0 ], posAnim[ 1 ] );

		if (getTargetFragment () instanceof ZGiftAnimationListener )
		{
			mListener = (ZGiftAnimationListener) getTargetFragment ();
		}
	}

	@Override
	public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
	{
		super.onCreateView ( inflater , container , savedInstanceState );
		setFullscreen ( true );

		if ( getDialog () != null )
		{
			getDialog ().getWindow ().setDimAmount ( 0.0f );
			getDialog ().getWindow ().getAttributes ().windowAnimations = R.anim.none;
		}

		FragmentActivity parentActivity = getActivity ();
		mFooterZ = ( TextView ) parentActivity.findViewById ( R.id.skz_home_footer_z );

		mFrame = new FrameLayout ( getActivity () );
		return mFrame;
	}

	@Override
	public void onResume ()
	{
		super.onResume ();
		// Queued on the frame rather than run now, and queued again on every resume;
		// cancelAnimations removes any run still pending.
		mFrame.post ( mAnimate );
	}

	@Override
	public void onDestroy ()
	{
		cancelAnimations();

		super.onDestroy ();
	}
}
