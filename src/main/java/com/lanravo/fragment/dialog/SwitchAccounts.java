package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

/**
 * Overlay that takes another account's login. The login and cancel buttons get listeners that hold
 * this fragment.
 */
public class SwitchAccounts extends OverlayDialogFragment {


    boolean exitOnCancel;

    LanravoUserPreferences prefs;

    ApiClient apiClient;
    UserApi userApi;

    /**
     * Filled in onCreateView, so both are null until the view has been created.
     */
    EditText username, password;

    /**
     * Returns true if the Database file can be found on the current device
     *
     * @return True if the Database file can be found on the current device
     */
    final boolean checkDatabase(FragmentActivity activity) {
        // Checks only that a file exists at the app's database path, not what it contains.
        return activity.getApplicationContext().getDatabasePath("lanravo.db").exists();
    }//checkDatabase

    /**
     * Builds a fresh callback on each call. It holds this fragment, the given activity and the
     * fragment manager current at call time.
     */
    final Callback<User> mUserCallback(final FragmentActivity activity) {
        // Create a reference to ourself and our activity
        SwitchAccounts self = this;
        FragmentActivity outerActivity = activity;
        FragmentManager manager = getFragmentManager();

        // Return a new UserRetrievalCallback with our information
        return new UserRetrievalCallback(self, outerActivity, manager);
    }//mUserCallback

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        prefs = LanravoUserPreferences.instance(activity);
        apiClient = ApiClient.getInstance(activity);
        // onAttach runs before onCreateView, so the API and preferences are ready before the
        // buttons are wired.
        userApi = apiClient.user();
    }//onAttach

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_switch_accounts, container, false);

        username = byId(rootView, R.id.user_login);
        password = byId(rootView, R.id.user_password);

        Button loginButton = byId(rootView, R.id.login);
        Button cancelButton = byId(rootView, R.id.cancel);

        // Read when the view is created and handed to the login listener.
        FragmentManager fragment = getFragmentManager();

        loginButton.setOnClickListener(new SwitchAccountsLoginListener(this, fragment));
        cancelButton.setOnClickListener(new SwitchAccountsCancelListener(this));

        return rootView;
    }//onCreateView

    public void setExitOnCancel(boolean state) {
        exitOnCancel = state;
    }//setExitOnCancel

}//SwitchAccounts
