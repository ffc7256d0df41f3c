/*
 * Offers to cancel a user's pending withdrawal requests or to go back. Cancelling runs
 * handleCancel from index 0 upward, one API call per request, and each call gets a callback
 * holding that index and the fragment manager. Index 0 opens a progress modal. Reaching the end of
 * the list closes the modal, dismisses the dialog and tells the listener that all requests were
 * cancelled. The API client and preferences are set in onCreateView, so that must run before any
 * cancel.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.WithdrawalRequest;
import com.lanravo.util.LanravoUserPreferences;

import java.util.Arrays;
import java.util.List;

public class CancelWithdrawalFragment extends OverlayDialogFragment {
  /**
   * The listener and the request list are set only by newInstance and are not put in arguments.
   */
  CancelWithdrawalFragment.CancelWithdrawalListener listener;
  private LanravoUserPreferences preferences;
  private ApiClient apiClient;
  List<WithdrawalRequest> withdrawalRequests;

  final void handleBack() {
    dismiss();
    if (listener != null) {
      listener.withdrawalCancelAborted();
    }
  }

  /**
   * Example with two requests: index 0 shows the modal and cancels request 0, and index 1 cancels
   * request 1. Index 2 is past the end, so the modal closes and withdrawalsCanceled fires. A null
   * list goes straight to that end branch.
   */
  final void handleCancel(Integer index) {
    FragmentManager fragmentManager = getFragmentManager();
    // With no fragment manager, as when detached, the call does nothing.
    if (fragmentManager != null) {
      if (withdrawalRequests == null || index >= withdrawalRequests.size()) {
        ProgressModalDialog.dismiss(fragmentManager);
        dismiss();
        if (listener != null) {
          listener.withdrawalsCanceled();
        }
      } else {
        if (index == 0) {
          ProgressModalDialog.show(fragmentManager);
        }
        apiClient.user()
            .cancelWithdrawalRequest(preferences.getUser().getId(), withdrawalRequests.get(index).getId(), new
                CancelWithdrawalCallback(this, index, fragmentManager));
      }
    }
  }

  public static CancelWithdrawalFragment newInstance(WithdrawalRequest[] withdrawalRequests,
      CancelWithdrawalFragment.CancelWithdrawalListener listener) {
    CancelWithdrawalFragment fragment = new CancelWithdrawalFragment();
    fragment.withdrawalRequests = Arrays.asList(withdrawalRequests);
    fragment.listener = listener;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    setFullscreen(true);
    preferences = LanravoUserPreferences.instance(getActivity());
    apiClient = ApiClient.getInstance(getActivity());
    View rootView = inflater.inflate(R.layout.skz_withdraw_pending, container, false);
    ImageView bgView = byId(rootView, R.id.skz_withdrawal_pending_background);
    com.squareup.picasso.Picasso.with(getActivity()).load(R.drawable.bg_unlocked).fit().into(bgView);
    byIdWithClick(rootView, R.id.skz_withdrawal_cancel_existing_withdrawal, new CancelClickListener(this));
    byIdWithClick(rootView, R.id.skz_withdrawal_return_to_store, new CancelWithdrawalBackListener(this));
    return rootView;
  }

public interface CancelWithdrawalListener {
  void withdrawalsCanceled();

  void withdrawalCancelAborted();

  void withdrawalCancelFailed(WithdrawalRequest request);
}
}
