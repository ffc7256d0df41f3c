/*
 * Greets a returning user with their avatar and username, a continue button, and an underlined
 * link offering sign-in as a different user. newInstance stores the User in the arguments,
 * onCreate reads it back, and onCreateView fills in the views and attaches the two click
 * listeners, each given this fragment.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.model.User;
import com.lanravo.util.ViewUtils;

public class WelcomeExistingFragment extends Fragment {
    private static final String ARG_USER = ".user";

    public static WelcomeExistingFragment newInstance(User user) {
        WelcomeExistingFragment fragment = new WelcomeExistingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The Bundle is attached first and filled afterwards; getArguments returns that same
        // Bundle, so the user is still stored.
        fragment.getArguments().putParcelable(ARG_USER, user);
        return fragment;
    }

    User mUser;
    public WelcomeExistingFragment() {}

    private View.OnClickListener mNextListener   = new WelcomeExistingClickListener(this);
    private View.OnClickListener mSignInListener = new WelcomeSignInClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUser must be non-null for onCreateView, which reads its avatar URL and username.
        mUser = getArguments().getParcelable(ARG_USER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View  v       = inflater.inflate(R.layout.welcome_existing , container , false);
        final ImageView bg  = ViewUtils.byId(v,R.id.skz_fragment_welcome_existing_bg);
          // fit makes Picasso wait until the ImageView is measured and scale the image to its
          // bounds.
          Picasso.with(getActivity()).load(R.drawable.bg_unlocked).fit().into(bg);

        final ImageView img = ViewUtils.byId(v,R.id.avatar);
          Picasso.with(getActivity()).load(mUser.getAvatarUrl()).fit().into(img);
        final TextView username = ViewUtils.byId(v, R.id.username);
        username.setText(mUser.getUsername());

        final TextView diffSignIn = ViewUtils.byId(v, R.id.different_user_sign_in);
        // The string resource takes the username as its format argument.
        diffSignIn.setText(getString(R.string.skz_different_user_sign_in, mUser.getUsername()));
        diffSignIn.getPaint().setUnderlineText(true);

        ViewUtils.byIdWithClick(v, R.id.button,mNextListener);
        ViewUtils.byIdWithClick(v, R.id.different_user_sign_in,mSignInListener);
        return v;
    }
}
