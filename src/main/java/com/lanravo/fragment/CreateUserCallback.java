package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lanravo.R;
import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.ProgressModalDialog;

import retrofit.RetrofitError;
import retrofit.RetrofitError.Kind;
import retrofit.LanravoError;

/**
 * User creation callback, which shows the avatar picker upon completion
 * 
 * 
 */
final class CreateUserCallback extends LanravoCallback {

    /**
     * The current fragment
     */
    final FTUEFragment fragment;
    
    /**
     * Reference to the {@link FragmentManager}
     */
    final FragmentManager fragmentManager;
    
    /**
     * Reference to the {@link FragmentActivity}
     */
    final FragmentActivity activity;

    /**
     * @param fragment
     *            {@link FTUEFragment}
     * @param activity
     *            the current activity
     * @param fragmentManager {@link FragmentManager}
     * @param activity2 {@link FragmentActivity}
     */
    CreateUserCallback(FTUEFragment fragment, FragmentActivity activity, FragmentManager fragmentManager, FragmentActivity activity2) {
        super(activity);
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.activity = activity2;
    }

    @Override
    public void failure(LanravoError error) {
        error.printStackTrace();
        ProgressModalDialog.dismiss(fragmentManager);

        /* Display dialog to provide and handle retry action */
        if (error instanceof RetrofitError) {
            RetrofitError retrofitError = (RetrofitError) error;
            final Kind errorKind = retrofitError.getKind();

            if (errorKind == Kind.NETWORK) {
                GeneralAlertDialog.NoticeDialogListener retryDialogListener = new RetryDialogListener(this);
                GeneralAlertDialog dialog = GeneralAlertDialog.newInstance(null, GeneralAlertDialogType.HTTP_CONNECTION_ERROR, retryDialogListener);
                GeneralAlertDialog.setShowCancelButton(false);
                dialog.show(activity.getSupportFragmentManager());
            }
        }
    }

    @Override
    public void success(Object arg0) {
        ProgressModalDialog.dismiss(fragmentManager);
        if (activity != null && !activity.isFinishing()) {
            // clear the database on login to clear any internal data
            LanravoDBHelper.getInstance(activity).clearDBOnExists();
            
            // show the pick avatar view
            PickAvatarFragment picker = PickAvatarFragment.newInstance(R.layout.fragment_pick_avatar, R.drawable.bg_unlocked, true);
            picker.setStartGameOnFinish(true);
            picker.setTargetFragment(fragment, 0);
            picker.show(fragmentManager, "pick avatar");
        }
    }
}
