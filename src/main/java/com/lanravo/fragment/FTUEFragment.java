/*
 * Builds the first-run intro screen, showing the host app's own icon and label with sign-in and
 * start buttons. Each button gets a listener holding this fragment and the fragment manager. When
 * a grant, a stored user and the first-launch flag are all present, the database is cleared and an
 * avatar picker dialog targeted at this fragment is shown. onPickComplete then leads to
 * HomeActivity. onCreate must run before onCreateView because the preference objects it loads are
 * read there.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.api.LanravoCallback;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;

public class FTUEFragment extends Fragment implements PickAvatarFragment.PickAvatarListener {
    Button mSignIn, mStart;

    /**
     * Builds a CreateUserCallback bound to this fragment; the same activity is passed in two
     * argument positions.
     */
    final LanravoCallback mCompletionCallback(final FragmentActivity activity, FragmentManager fm) {
        return new CreateUserCallback(this, activity, fm, activity);
    }

    private LanravoPreferences globalPref;

    private LanravoUserPreferences mPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = LanravoUserPreferences.instance(getActivity());
        globalPref = LanravoPreferences.instance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.skz_fragment_ftue_intro, container, false);

        mSignIn = ViewUtils.byId(view, R.id.skz_ftue_sign_in_btn);
        mStart = ViewUtils.byId(view, R.id.skz_ftue_next);

        // Both the icon and the label come from the package manager for the running application,
        // so the intro shows the host app's identity.
        Drawable icon = getActivity().getPackageManager().getApplicationIcon(getActivity().getApplicationInfo());
        String name = getActivity().getPackageManager().getApplicationLabel(getActivity().getApplicationInfo()).toString();

        ImageView gameLogo = ViewUtils.byId(view, R.id.ftue_game_logo);
        TextView gameName = ViewUtils.byId(view, R.id.ftue_game_name);

        gameLogo.setImageDrawable(icon);
        gameName.setText(name);

        final FragmentActivity activity = getActivity();
        final FragmentManager fm = getFragmentManager();

        mSignIn.setOnClickListener(new SignInClickListener(this, fm));
        mStart.setOnClickListener(new CreateUserClickListener(this, fm, activity));
        // All three checks must pass; otherwise only the intro buttons are shown and no picker
        // opens.
        if ((globalPref.getGrant() != null) && mPref.getUser() != null && mPref.isFirstLaunch()) {
            LanravoDBHelper.getInstance(activity).clearDBOnExists();

            // A LanravoUser may already exist, so launch the pick avatar modal as the last step of FTUE
            PickAvatarFragment mPickites = PickAvatarFragment.newInstance(R.layout.fragment_pick_avatar, R.drawable.bg_unlocked, true);
            mPickites.setStartGameOnFinish(true);
            // Linking the picker to this fragment ties it to onPickComplete below, since this
            // class implements PickAvatarListener.
            mPickites.setTargetFragment(this, 0);
            mPickites.show(fm, "pick avatar");
        }
        return view;
    }

    @Override
    public void onPickComplete(User user) {
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).navigateHome();
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }
    }
}
