/*
 * Shows one support ticket and its comment thread, and lets the user send a reply. The ticket is
 * handed in through newInstance. onCreateView fills the header from that ticket and from the
 * stored user, then sets up a vertical list. It shows a progress modal and requests the ticket's
 * comments, passing that modal to the callback. The reply button goes to ReplySendClickListener.
 * getAddSupportTicketCommentCallback builds the callback for posting a comment.
 */
package com.lanravo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.SupportTicket;
import com.lanravo.support.SupportMessageAdapter;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontButton;
import com.lanravo.widget.FontTextView;

import retrofit.Callback;

public class SupportMessageDetailsFragment extends BaseHomeFragment
{
	private static final String TAG_CHECK_CODE="CHECK_CODE";
	FontTextView mDate;
	FontTextView mSubject;
	FontTextView mFrom;
	FontTextView mTo;
	FontTextView mTicketID;
	EditText mReplyContent;
	FontButton mSendButton;
	RecyclerView mList;
	UserApi mUserApi;
	boolean mIsComposing;
	SupportTicket supportTicket;
	ProgressModalDialog progressModalDialog;

	/**
	 * The ticket is stored in a field rather than in arguments. A fragment not created through
	 * this method has a null supportTicket, and onCreateView dereferences it.
	 */
	public static SupportMessageDetailsFragment newInstance(SupportTicket supportTicket) {
		SupportMessageDetailsFragment fragment = new SupportMessageDetailsFragment();
		fragment.supportTicket = supportTicket;
		// Keep this instance across configuration changes so the ticket field is not lost.
		fragment.setRetainInstance(true);
		return fragment;
	}


	/**
	 * Created once, when the fragment is constructed, and holds this fragment.
	 */
	private View.OnClickListener mReplyEmailListener = new ReplySendClickListener(this);
	
	final Callback<SupportTicket> getAddSupportTicketCommentCallback() {
		
		final FragmentManager fm = getFragmentManager();
		// A new ContactUsCallback is built on each call, with the current activity and fragment
		// manager.
		return new ContactUsCallback(this, getActivity() , false, fm);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);		
		View root = inflater.inflate(R.layout.skz_fragment_support_message_details, container, false);
		
		LanravoUserPreferences skz_prefs = new LanravoUserPreferences(getActivity()
				.getApplicationContext());
		
		mDate = byId(root , R.id.skz_message_details_date);
		mSubject = byId(root, R.id.skz_message_details_subject);
		mFrom = byId(root, R.id.skz_message_details_from);
		mTo = byId(root, R.id.skz_message_details_to);
		mTicketID = byId(root, R.id.skz_message_details_ticket_id);
		mReplyContent = byId(root, R.id.skz_reply_content);
		
		// Uses the same date formatting as the support message list adapter.
		mDate.setText(SupportMessageAdapter.formatDate(supportTicket.getCreated_at()));
		mSubject.setText(supportTicket.getSubject());
		// The From field is the stored user's username. The To field is always a fixed string
		// resource.
		mFrom.setText(skz_prefs.getUser().getUsername());
		mTo.setText(R.string.skz_message_details_lanravo_support);
		mTicketID.setText(supportTicket.getId());
		
		
		mReplyContent.setTextColor(Color.BLACK);
		mSendButton = byId(root , R.id.support_message_reply_button);
		
		mList = byId(root, R.id.skz_support_messages_list);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mList.setLayoutManager(manager);

		mUserApi = ApiClient.getInstance(getActivity()).user();
		
		ProgressModalDialog progressDialog = ProgressModalDialog.newInstance();
		// The modal is shown before the request is sent. This local dialog, not the
		// progressModalDialog field, is handed to the callback.
		progressDialog.show(getFragmentManager(), TAG_CHECK_CODE);
		
		// The click is attached by view id. This is the same view already stored in mSendButton.
		ViewUtils.byIdWithClick(root, R.id.support_message_reply_button, mReplyEmailListener);
		// The request needs both the stored user's id and the ticket id.
		mUserApi.getSupportTicketComments(skz_prefs.getUser().getId(), supportTicket.getId(),
				new SupportMessageDetailsCallback(this, progressDialog));
		return root;

	}	
}
