package com.lanravo.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lanravo.api.ApiClient;
import com.lanravo.fragment.dialog.ProgressModalDialog;

/**
 * Creates a user and logs in
 * 
 * 
 */
final class CreateUserClickListener implements View.OnClickListener {

    /**
     * The fragment associated with the {@link View.OnClickListener}. Allows access to and manipulation of the inner
     * fields of the fragment.
     */
    private FTUEFragment fragment;
    
    /**
     * A reference to the Activity
     */
    private FragmentActivity context;
    
    /**
     * Reference to the {@link FragmentManager}
     */
    private FragmentManager fragmentManager;

    /**
     * Constructor - provides the {@link View.OnClickListener} access to the {@link FTUEFragment} so that
     * modifications can be made to its Views
     * 
     * @param fragment The {@link FTUEFragment} the {@link View.OnClickListener} is updating
     */
    CreateUserClickListener(FTUEFragment fragment, FragmentManager fragmentManager, FragmentActivity context) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Submit create user
        ProgressModalDialog.show(fragmentManager);

        ApiClient.getInstance(context).createUserAndLogIn(fragment.mCompletionCallback(context, fragmentManager), context);
    }
}
