/*
 * Shows the friend invitation screen with an invite button and a reward label. Once the activity
 * exists, it reads the stored user, shows the progress modal and requests that user's friend
 * invitation. The result goes to FriendInvitationCallback, built with this fragment. A tap on
 * invite shares the invitation text through the system chooser, but only once friendInvitation is
 * set. Detaching hides the progress modal.
 */
package com.lanravo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.widget.FontButton;

public class FriendsFragment extends BaseHomeFragment implements View.OnClickListener {

    //home content views
    private FontButton inviteButton;

    TextView rewardValue;

    private UserApi userApi;

    private User user;

    LanravoPreferences prefs;

    /**
     * The flag is stored in the arguments under ARG_SEEN.
     */
    public static FriendsFragment newInstance(boolean checkForNewInvites) {
        FriendsFragment fragment = new FriendsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SEEN, checkForNewInvites);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_SEEN = ".seenInvite";

    private LanravoCallback<FriendInvitation> getFriendInviteCallback() {
        return new FriendInvitationCallback(this, getActivity());
    }

    FriendInvitation friendInvitation;

    View rootView;

    @Override
    public String getTitle() {
        String title = getString(R.string.skz_menu_friends);
        return title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        prefs = LanravoPreferences.instance(getActivity());
        ApiClient client = ApiClient.getInstance(getActivity());

        // A stored user must exist because its id is used for the request below.
        user = LanravoUserPreferences.instance(getActivity().getBaseContext()).getUser();
        userApi = client.user();
        // The modal is shown before the request; onDetach calls hideProgressModal so it is not
        // left showing when the fragment goes away.
        showProgressModal();
        userApi.getFriendInvitation(user.getId(), getFriendInviteCallback());
    }

    @Override
    public void onClick(View view) {
        // Taps before the invitation is available do nothing.
        if (friendInvitation != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, friendInvitation.getImessage());
            sendIntent.setType("text/plain");
            // The chooser asks which app should send the text on each tap.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.skz_capture_age_prompt_your)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_friends_invitation, container, false);
        inviteButton = (FontButton) rootView.findViewById(R.id.inviteButton);
        rewardValue = (TextView) rootView.findViewById(R.id.rewardValue);
        inviteButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgressModal();
    }
}
