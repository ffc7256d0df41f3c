/*
 * Plays two replay videos side by side, one for the current user and one for the opponent, each
 * through its own MyMediaPlayer, SurfaceView and VideoControllerView. videoSetup creates both
 * players, picks each side's replay URL by matching player names against the stored user, sets the
 * data sources and registers the fragment as callback on both surface holders. When a surface is
 * created, surfaceCreated attaches the matching player and prepares it asynchronously; onPrepared
 * then wires the controller, sizes the surface and starts playback. The two sides are told apart
 * by comparing toString values of players and holders, and onDestroyView releases both players.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.util.MyMediaPlayer;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.VideoControllerView;
import com.lanravo.util.ViewUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WatchReplayFragment extends Fragment implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {



	/**
	 * Used by videoSetup as the replay URL for any player whose getReplayUrl returns null, so each
	 * side still gets a data source.
	 */
	private static final String NULL_REPLAY_STRING = "https://replay.example/no_replay_found.mp4";

	private LinearLayout myVideoLinearLayout;
	private SurfaceHolder myVideoHolder;
	private SurfaceView myVideoSurfaceView;
	VideoControllerView myVideoController;
	private FrameLayout myVideoFrameLayout;
	MyMediaPlayer myPlayer;
	/**
	 * Player model for the current user: set in onCreate from the match or the first list entry,
	 * and reassigned in setupVideoParameters when a name matches the username.
	 */
	Player mMyPlayer;

	private LinearLayout opponentVideoLinearLayout;
	private SurfaceHolder opponentVideoHolder;
	private SurfaceView opponentVideoSurfaceView;
	VideoControllerView opponentVideoController;
	private FrameLayout opponentVideoFrameLayout;
	MyMediaPlayer opponentPlayer;

	private TextView myNameTextView;
	private TextView opponentNameTextView;
	private ImageView myAvatarImage;
	private ImageView opponentAvatarImage;
	private Button closeButton;
	private Button shareButton;
	TextView winnerGetValue;
	/**
	 * Host activity cast in onAttach; stays null if the activity does not implement
	 * onChangeFragmentsListener.
	 */
	onChangeFragmentsListener changeFragmentsListener;

	private User mUser;
    /**
     * Can be set directly by the second newInstance factory and is then held only on this
     * instance, not in the arguments Bundle; onCreate falls back to the match's players when it is
     * null.
     */
    private List<Player> playersArray;
    private LanravoUserPreferences mPrefs;
    private Match mMatch;
	public static final int START_WATCH_REPLAY_CODE = 2456;

	/**
	 * Kept from onCreateView so setupVideoParameters can inflate a layout later to get a Context
	 * for Picasso.
	 */
	private LayoutInflater aInflater;

	private View.OnClickListener shareListener = new ReplayShareClickListener(this);

	private View.OnClickListener PLOWListener = new ReplayBackClickListener(this);

	/**
	 * The match travels in the arguments under the key "match", which onCreate reads back.
	 */
	public static WatchReplayFragment newInstance(Match match) {
	    WatchReplayFragment replayFragment = new WatchReplayFragment();
		Bundle args = new Bundle();
		args.putParcelable("match", match);
		replayFragment.setArguments(args);
		return replayFragment;
	}
    /**
     * Besides the match, keeps the given list on the instance so onCreate uses it instead of the
     * match's own players.
     */
    public static WatchReplayFragment newInstance(ArrayList<Player> playersArray,Match match) {
        WatchReplayFragment replayFragment = new WatchReplayFragment();
        replayFragment.playersArray = playersArray;
        Bundle args = new Bundle();
        args.putParcelable("match", match);
        replayFragment.setArguments(args);
        return replayFragment;
    }



	/**
	 * A failed cast is only logged, so an activity without the listener interface still attaches
	 * normally.
	 */
	public void onAttach(Activity activity){
	    super.onAttach(activity);
	    try {
	        changeFragmentsListener = (onChangeFragmentsListener) activity;
	    }catch (ClassCastException e) {
	        Timber.d("Must implement onChangeEventListener");
	    }
	}

    @SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Reads the match stored by newInstance; it may be null.
        mMatch        =  getArguments().getParcelable("match");

        mPrefs       =  LanravoUserPreferences.instance(getActivity());
        mUser        =  mPrefs.getUser();

        // With a match, the user's Player comes from it and the list falls back to the match's
        // players unless a factory supplied one; without a match the first list entry is taken as
        // the user's, which needs playersArray set and non-empty.
        if (mMatch != null) {
            mMyPlayer = mMatch.getPlayerByUser(mUser);
            if (playersArray == null) {
                playersArray    = mMatch.getPlayers();
            }
        }else {
            mMyPlayer = playersArray.get(0);
        }
        
	}

	@SuppressWarnings("static-access")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_watch_replay, null);
		aInflater = inflater;

        LanravoPreferences.instance(getActivity());

		myVideoSurfaceView = ViewUtils.byId(v, R.id.my_video_surface_view);
		myVideoFrameLayout = ViewUtils.byId(v, R.id.my_video_frame_layout);
		myVideoLinearLayout = ViewUtils.byId(v, R.id.my_video_linear_layout);

		opponentVideoSurfaceView = ViewUtils.byId(v, R.id.opponent_video_surface_view);
		opponentVideoFrameLayout = ViewUtils.byId(v, R.id.opponent_video_frame_layout);
		opponentVideoLinearLayout = ViewUtils.byId(v, R.id.opponent_video_linear_layout);

        // videoSetup needs both surface views and frame layouts found just above, plus
        // playersArray and mUser from onCreate.
        videoSetup();

		myNameTextView = ViewUtils.byId(v, R.id.myNameTextView);
		opponentNameTextView = ViewUtils.byId(v, R.id.opponentNameTextView);

		myAvatarImage = ViewUtils.byId(v, R.id.myAvatarImage);
		opponentAvatarImage = ViewUtils.byId(v, R.id.opponentAvatarImage);

		closeButton = ViewUtils.byId(v, R.id.closeButton);
		shareButton = ViewUtils.byId(v, R.id.shareButton);

		winnerGetValue = ViewUtils.byId(v, R.id.winnerGetValue);

		// Requests this match's tournament; TournamentPrizeCallback receives this fragment and the
		// activity to handle the response. mMatch must be non-null here.
		ApiClient.getInstance(getActivity()).api().getTournament(mMatch.getTournamentId(), new TournamentPrizeCallback(this, getActivity()));

		closeButton.setOnClickListener(PLOWListener);


		shareButton.setOnClickListener(shareListener);

	
		return v;
	}


	
	/**
	 * Loads a player without starting it: music audio stream, data source parsed from the URL, and
	 * this fragment as prepare listener. If setDataSource throws, setOnPreparedListener is skipped
	 * and the error is only logged.
	 */
	private void setDataToPlayer(MyMediaPlayer player, String videoPath) {
		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(getActivity(), Uri.parse(videoPath));
			player.setOnPreparedListener(this);
		} catch (IllegalArgumentException e) {
			Timber.e(Log.getStackTraceString(e));
		} catch (SecurityException e) {
			Timber.e(Log.getStackTraceString(e));
		} catch (IllegalStateException e) {
			Timber.e(Log.getStackTraceString(e));
		} catch (IOException e) {
			Timber.e(Log.getStackTraceString(e));
		}
	}


/**
 * Picks the views of the side whose player matches by toString, defaulting to the user's side,
 * anchors that controller to its frame and resizes the surface.
 */
private void setProportionsForPlayers(MediaPlayer player){
	
	VideoControllerView vc = myVideoController;
	FrameLayout vLL = myVideoFrameLayout;
	SurfaceView	vSV = myVideoSurfaceView;	
	
	if (player.toString().equalsIgnoreCase(opponentPlayer.toString()) ){
		vc = opponentVideoController;
		vLL = opponentVideoFrameLayout;
		vSV = opponentVideoSurfaceView;}
	
	vc.setAnchorView(vLL);
	
	int videoWidth = player.getVideoWidth();
    int videoHeight = player.getVideoHeight();
	
	// The cast requires the surface view's parent to hand out FrameLayout params.
	FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) vSV.getLayoutParams();
	
	// Portrait with a tall video: height fills the frame, width is 3/4 of it, dividing before
	// multiplying, so a frame height of 801 gives 600 by 801. Landscape with a wide video: width
	// fills and height is 3/4, so 1200 wide gives 1200 by 900. Any other combination keeps the
	// current params.
	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && videoHeight > videoWidth) {
		lp.width = (vLL.getHeight() / 4) * 3;
		lp.height =  vLL.getHeight();
	} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && videoWidth > videoHeight) {
		lp.width =  vLL.getWidth();
		lp.height = (vLL.getWidth() / 4) * 3;
	}

	vSV.setLayoutParams(lp);
}

	private void setUpVideoView(View view, VideoView videoView, Uri uri) {
		videoView.setVideoURI(uri);
		videoView.setMediaController(new MediaController(view.getContext()));
		videoView.requestFocus(0);
		videoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		videoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		videoView.start();
	}



	/**
	 * Runs for each player once prepareAsync finishes, and acts only while attached to an
	 * activity. Matching by toString selects the user's or opponent's controller and player and
	 * marks it prepared; the fresh controller and player created first are kept only when neither
	 * matches. The controller then gets a control wrapper around the prepared player, the surface
	 * is sized, and playback starts.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
	    if (getActivity() != null) {
            VideoControllerView vc = new VideoControllerView(getActivity());
            MyMediaPlayer mp = new MyMediaPlayer();
            if (player.toString().equalsIgnoreCase(myPlayer.toString())) {
                vc = myVideoController;
                mp = myPlayer;
                myPlayer.setIsPrepared(true);
            } else if (player.toString().equalsIgnoreCase(opponentPlayer.toString())) {
                vc = opponentVideoController;
                mp = opponentPlayer;
                opponentPlayer.setIsPrepared(true);
            }

            vc.setMediaPlayer(new ReplayMediaPlayerControl(this, player, mp));
            setProportionsForPlayers(player);

            player.start();

        }
	}


    @Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}
	
	/**
	 * Each new surface gets its player as display and is prepared asynchronously, which leads to
	 * onPrepared; holders are told apart by toString.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	
	
	    // Both players are null after onDestroyView released them, so they are rebuilt before a
	    // surface can be attached to them.
	    if (myPlayer == null && opponentPlayer == null){
	    	videoSetup();
	    }
	    
		try {
		if (holder.toString().equalsIgnoreCase(myVideoHolder.toString()) ){
		myPlayer.setDisplay(holder);
		myPlayer.prepareAsync();
		}
		else if(holder.toString().equalsIgnoreCase(opponentVideoHolder.toString())){
		opponentPlayer.setDisplay(holder);
		opponentPlayer.prepareAsync();
		}
		} catch (IllegalStateException e) {
			Timber.d(Log.getStackTraceString(e));
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}



	/**
	 * Detaches both controllers from their players before releasing them, then nulls the players
	 * so surfaceCreated knows to rebuild them.
	 */
	@Override
	public void onDestroyView() {
		if (myVideoController != null) {
			myVideoController.setMediaPlayer(null);
		}
		if (opponentVideoController != null) {
			opponentVideoController.setMediaPlayer(null);
		}
		if (myPlayer != null) {
			myPlayer.release();
			myPlayer = null;
		}
		if (opponentPlayer != null) {
			opponentPlayer.release();
			opponentPlayer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		    super.onResume();
	        // Full-screen mode is cleared only when both players exist; names and avatars are
	        // refreshed either way.
	        if (myPlayer != null && opponentPlayer != null) {
	        	myPlayer.setFullScreen(false);
	        	opponentPlayer.setFullScreen(false);
	        }
		    setupVideoParameters();
	}

	/**
	 * Fills in names and avatars from playersArray: the entry whose name equals the username goes
	 * to the user's side and becomes mMyPlayer, every other entry goes to the opponent side, so
	 * with more than two players the last non-matching one is shown.
	 */
	private void setupVideoParameters() {
		// This view is used only to obtain a Context for Picasso.
		View v = aInflater.inflate(R.layout.fragment_watch_replay, null);

		for (Player player : playersArray) {
			if (player.getName().equals(mUser.getUsername())) {
				
				myNameTextView.setText(player.getName());
				mMyPlayer = player;
				final ImageView imageView = ViewUtils.byId(myAvatarImage, R.id.myAvatarImage);
	            Picasso.with(v.getContext()).load(player.getAvatarUrl()).into(imageView);
			}

			else {
				opponentNameTextView.setText(player.getName());
				final ImageView imageView = ViewUtils.byId(opponentAvatarImage, R.id.opponentAvatarImage);
	            Picasso.with(v.getContext()).load(player.getAvatarUrl()).into(imageView);              
			}
		}
	
	}

	/**
	 * Must run after the surface views and frame layouts are found. Player names decide the side:
	 * the entry matching the username feeds myPlayer, any other entry feeds opponentPlayer, and a
	 * null replay URL becomes NULL_REPLAY_STRING.
	 */
	public void videoSetup() {
		 myPlayer = new MyMediaPlayer();
		 opponentPlayer = new MyMediaPlayer();
		 
		 
		 
		 	String myReplayUrl = "";
			String opponentReplayUrl = "";
			for (Player player : playersArray) {

				if (player.getName().equals(mUser.getUsername())) {
					if (player.getReplayUrl() == null){
						myReplayUrl = NULL_REPLAY_STRING;
					}
					else {myReplayUrl = player.getReplayUrl();} 
					myPlayer.setVideoURI(myReplayUrl);
				}

				else {
					if (player.getReplayUrl() == null){
						opponentReplayUrl = NULL_REPLAY_STRING;
					}
					else {opponentReplayUrl = player.getReplayUrl();} 
					opponentPlayer.setVideoURI(opponentReplayUrl);
				}
			}	

		myVideoController = new VideoControllerView(myVideoSurfaceView.getContext());
		opponentVideoController = new VideoControllerView(opponentVideoSurfaceView.getContext());
	
		
		// Registering this fragment on both holders routes both surfaces' events to the same
		// surfaceCreated, which tells them apart by holder.
		myVideoHolder = myVideoSurfaceView.getHolder();
		myVideoHolder.addCallback(this);

		opponentVideoHolder = opponentVideoSurfaceView.getHolder();
		opponentVideoHolder.addCallback(this);
	
	    // Data sources are set after the holders are registered; preparation waits until
	    // surfaceCreated supplies a display.
	    setDataToPlayer(myPlayer, myReplayUrl);
	    setDataToPlayer(opponentPlayer, opponentReplayUrl);
		
		// Tapping either video frame goes to a listener given this fragment.
		myVideoFrameLayout.setOnClickListener(new MyVideoControlsClickListener(this));
		opponentVideoFrameLayout.setOnClickListener(new OpponentVideoControlsClickListener(this));

	}

	/**
	 * Host activities implement this to switch from the replays back to the results.
	 */
	public interface onChangeFragmentsListener {

	    public void showPLOW();
	}
}
