/*
 * Lists the signed-in user's support tickets. onCreateView reads the stored user and sets up a
 * vertical list. It then shows a progress modal, keeps it in a field, and requests the user's
 * tickets with a callback that holds this fragment.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

public class SupportMessagesFragment extends BaseHomeFragment
{
	RecyclerView mList;
	UserApi mUserApi;
	User mUser;
	ProgressModalDialog progressModalDialog;
	private static final String TAG_CHECK_CODE = "CHECK_CODE";
				
	public static SupportMessagesFragment newInstance()
	{
		SupportMessagesFragment fragment = new SupportMessagesFragment();
		return fragment;
	}

	@Override
	public String getTitle() {
		// Supplies the support messages menu title for the page header.
		return getString(R.string.skz_menu_support_messages);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.skz_fragment_support_messages, container, false);
		// Reads the stored user on each view creation, so a newly stored user is picked up.
		mUser = new LanravoUserPreferences(getActivity().getApplicationContext()).getUser();
		
		mList = byId(root, R.id.skz_messages_holder);
		
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mList.setLayoutManager(manager);
	
		mUserApi = ApiClient.getInstance(getActivity()).user();
		
		// The dialog is kept in a package-private field and shown before the request is sent.
		progressModalDialog = ProgressModalDialog.newInstance();
		progressModalDialog.show(getFragmentManager(), TAG_CHECK_CODE);
		mUserApi.getSupportTickets(mUser.getId(), new SupportMessagesCallback(this));
					
		return root;
	}	
}
