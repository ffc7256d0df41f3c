package com.lanravo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.fragment.base.BaseLanravoFragment;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

public class WelcomeFragment extends BaseLanravoFragment {

    /**
     * Stays -1 until onCreateView stores the container's id. That requires the fragment to be
     * added to a container, since container is dereferenced there.
     */
    public int mContainerId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.welcome_fragment, container, false);
        mContainerId = container.getId();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this fragment repeats this transaction against
        // the stored container id. A user kept past the first launch is welcomed back.
        User user = LanravoUserPreferences.instance(getActivity()).getUser();
        boolean existing = user != null && !LanravoUserPreferences.instance(getActivity()).isFirstLaunch();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(mContainerId, existing ? WelcomeExistingFragment.newInstance(user) : new FTUEFragment())
                .addToBackStack("welcome")
                .commit();
    }
}
