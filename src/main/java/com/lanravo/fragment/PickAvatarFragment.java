/*
 * A profile editor where the stored user picks a new avatar image and edits their username, shown
 * either fullscreen or as an overlay. onAttach loads the user, the two API clients and an optional
 * listener from the target fragment, and onCreateView inflates the layout named in the arguments
 * and wires three click listeners. A picked image is resized by Picasso into mAvatarTarget, and
 * uploadAvatar writes mBitmap to a JPEG file and posts it. completeFlow reports the user to the
 * listener, while getTournaments and joinMatch fetch settings and categories and start a match
 * with minCostTournament.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.activity.GameSettingsCallback;
import com.lanravo.activity.LanravoActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoApi;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.model.User;
import com.lanravo.util.MatchJoinController;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import retrofit.Callback;
import retrofit.mime.TypedFile;

/**
 * There are two ways to instantiate this fragment, full screen or overlay.  The overlay is used
 * when a user is adjusting their avatar and name via profile.
 */
public class PickAvatarFragment extends OverlayDialogFragment {
    /**
     * Request code that onActivityResult must see before it loads the returned image.
     */
    static final int SELECT_PICTURE = 1;

    /**
     * Bundle keys written by newInstance and read back in onActivityCreated and onCreateView.
     */
    private static final String ARG_BG_ID = ".backgroundID";
    private static final String ARG_LAYOUT_ID = ".layoutID";
    private static final String ARG_FULLSCREEN = ".fullscreen";
    /**
     * Cached bitmap of the newly chosen avatar image.
     */
    Bitmap mBitmap;

    /**
     * Read by joinMatch; nothing in this class assigns it, so it must be set before joinMatch
     * runs.
     */
    Tournament minCostTournament;

    private LanravoApi lanravoApi;

    private String requestTransactionId = UUID.randomUUID().toString();

    /**
     * Dismisses only in fullscreen mode; in either mode the listener, if onAttach found one,
     * receives mUser.
     */
    final void completeFlow() {
    	if (isFullscreen()) {
    		dismiss();
    	}
    	if (mListener != null) {
    		mListener.onPickComplete(mUser);
    	}
    }

    LanravoUserPreferences mPrefs;

    User mUser;

    UserApi mUserApi;
	private PickAvatarFragment.PickAvatarListener mListener;
	ImageView mAvatar;
	EditText mUsername;
	/**
	 * Defaults to false and is changed in this class only through setStartGameOnFinish.
	 */
	boolean mStartGameOnFinish = false;

    /**
     * Kept in a field because Picasso holds targets weakly, so a target with no other reference
     * could be collected before the image arrives.
     */
    private com.squareup.picasso.Target mAvatarTarget = new AvatarBitmapCallback(this);

	private Callback<User> getAvatarCallback() {
		android.support.v4.app.FragmentActivity activity = getActivity();
		return new UpdateAvatarCallback(this, activity);
	}

    final Callback<TournamentCategory[]> getTournamentCategoryCallback()
	{
		android.support.v4.app.FragmentActivity activity = getActivity();
		android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
		return new PracticeTournamentCallback(this, fragmentManager, activity);
	}

    /**
     * Shows a progress modal and then fires two asynchronous requests, settings first and
     * categories second; joinMatch dismisses this modal.
     */
    final void getTournaments() {
        android.support.v4.app.FragmentManager fm = getFragmentManager();
        ProgressModalDialog.show(fm);
        lanravoApi.getSettings(new GameSettingsCallback(null, LanravoPreferences.instance(getActivity())));
        lanravoApi.getTournamentCategories(getTournamentCategoryCallback());
    }

    private Callback<User> getUpdateUserCallback() {
    	android.support.v4.app.FragmentActivity activity = getActivity();
    	android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        return new UpdateUsernameCallback(this, fragmentManager, activity);
    }

    final Callback<User> getUserCallback() {
        return new AvatarUserUpdateCallback(this);
    }

    /**
     * Compares exact strings, so "Alex" against "Alex " counts as a change.
     */
    final boolean hasUpdatedUsername() {
    	return !mUser.getUsername().equals(mUsername.getText().toString());
    }

    /**
     * The hosting activity must be a LanravoActivity, or the cast throws ClassCastException.
     */
    final void joinMatch() {
        android.support.v4.app.FragmentActivity activity = getActivity();
		// The second argument is always null here.
		MatchJoinController.startMatch(minCostTournament, null, (LanravoActivity)activity);

        android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
        // The modal is dismissed only after the match start has been requested.
        ProgressModalDialog.dismiss(fragmentManager);
    }

	public static PickAvatarFragment newInstance(int layoutID, int backgroundID, boolean fullscreen) {
		PickAvatarFragment frag = new PickAvatarFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_LAYOUT_ID, layoutID);
		b.putInt(ARG_BG_ID, backgroundID);
		b.putBoolean(ARG_FULLSCREEN, fullscreen);
		frag.setArguments(b);
		return frag;
	}

    /**
     * The patch carries only the username, and the progress modal appears after the request is
     * issued. When renaming isn't allowed, an alert is shown and no request is sent.
     */
    final void updateUsername() {
		if (mUser.getCanUpdateUsername())
		{
			UserApi.UserPatch userUpdate = new UserApi.UserPatch();
			userUpdate.username = mUsername.getText().toString();
			mUserApi.updateUser(mUser.getId(), userUpdate, getUpdateUserCallback());
			ProgressModalDialog.show(getFragmentManager());
		}
		else
		{
			// Tell the user that username can be changed once only
			GeneralAlertDialog.newInstance(R.string.skz_username_can_change_once, false, true).show(getFragmentManager());
		}
	}

    final void uploadAvatar() {
    	try {
			// If writing the file throws, no progress modal is shown and no upload starts; the
			// catch shows an error alert instead.
			TypedFile typedFile = new TypedFile("image/jpeg", writeBitmapToFile(mBitmap));
			ProgressModalDialog.show(getFragmentManager());
			mUserApi.setAvatar(mUser.getId(),
					typedFile, getAvatarCallback());

		} catch (IOException e) {
			Timber.e(e, "Failed to upload avatar!");
			GeneralAlertDialog.newInstance(R.string.skz_update_avatar_error, false, true).show(getFragmentManager());
		}
    }

	/**
	 * Always writes to the same avatar.jpg in the app's external pictures folder, replacing the
	 * previous one. mkdirs creates the parent folders and also an empty folder named avatar.jpg.
	 * delete then removes that folder or an old file, so the stream can create a fresh file. The
	 * JPEG is saved at quality 75.
	 */
	private File writeBitmapToFile(Bitmap bmp) throws IOException {
		File f = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar.jpg");
		f.mkdirs();
		f.delete();
		FileOutputStream fos = new FileOutputStream(f);
		bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
		fos.flush();
		fos.close();
		return f;
	}

	/**
	 * Relies on the arguments set by newInstance; without them getArguments returns null.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (getArguments().getBoolean(ARG_FULLSCREEN))
		{
			setFullscreen(true);
		}
		else
		{
			// Not full screen, this is shown in the profile when adjusting avatar
			getActivity().setTitle(R.string.skz_profile_edit_title);
			Timber.d("Title: %s", getActivity().getTitle());
		}
	}



	/**
	 * Ignores cancelled results, other request codes and a null intent. Otherwise the image is
	 * scaled and center-cropped to a 640x640 square.
	 */
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_PICTURE) {
				if (data != null) {
					Uri uri = data.getData();
					com.squareup.picasso.Picasso.with(getActivity())
					.load(uri).resize(640, 640).centerCrop()
					.into(mAvatarTarget);
				}
			}
		}
	}

	/**
	 * mListener stays null unless the target fragment implements PickAvatarListener.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		mPrefs = LanravoUserPreferences.instance(activity);
		mUser = mPrefs.getUser();
		mUserApi = ApiClient.getInstance(activity).user();
		lanravoApi = ApiClient.getInstance(activity).api();
		if (getTargetFragment() instanceof PickAvatarFragment.PickAvatarListener) {
			mListener = ((PickAvatarFragment.PickAvatarListener)getTargetFragment());
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout resource comes from the arguments, so each mode can supply its own layout.
		// That layout must contain the views looked up below.
		View v = inflater.inflate(getArguments().getInt(ARG_LAYOUT_ID), container, false);
		ImageView bg = byId(v, R.id.skz_pick_avatar_bg);
		int bgImg = getArguments().getInt(ARG_BG_ID);
		com.squareup.picasso.Picasso.with(getActivity()).load(bgImg).fit().into(bg);

		mAvatar = byId(v, R.id.skz_avatar);
		mUsername = byId(v, R.id.skz_username);
		com.squareup.picasso.Picasso.with(mAvatar.getContext()).load(mUser.getAvatarUrl()).into(mAvatar);
		mUsername.setText(mUser.getUsername());

		// Users who may not rename get a disabled field that still shows their current username.
		if (!mUser.getCanUpdateUsername())
		{
			mUsername.setEnabled(false);
		}


		byIdWithClick(v, R.id.skz_avatar_choose, new AvatarChooseClickListener(this));
		byIdWithClick(v, R.id.skz_btn_sign_in, new SignInClickListener2(this));
		byIdWithClick(v, R.id.skz_btn_next, new SaveAvatarClickListener(this));

		return v;
	}

    public void setStartGameOnFinish(boolean startGameOnFinish)
    {
		this.mStartGameOnFinish = startGameOnFinish;
    }

public interface PickAvatarListener {
        public void onPickComplete(User u);
    }
}
