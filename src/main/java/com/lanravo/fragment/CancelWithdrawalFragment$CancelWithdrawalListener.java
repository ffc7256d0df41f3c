package com.lanravo.fragment;

import com.lanravo.model.WithdrawalRequest;

/**
 * Receives the outcome of a withdrawal cancellation run.
 */
public interface CancelWithdrawalFragment$CancelWithdrawalListener {
  void withdrawalsCanceled();

  void withdrawalCancelAborted();

  void withdrawalCancelFailed(WithdrawalRequest request);
}
