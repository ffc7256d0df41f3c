package com.lanravo.fragment.dialog;

import com.lanravo.R;

/**
 * The kinds of alert GeneralAlertDialog shows for a type: the message and which buttons appear.
 * The timeouts offer Retry and Cancel; the plain errors only OK.
 */
public enum GeneralAlertDialogType {
    HTTP_CONNECTION_ERROR(R.string.skz_no_internet_connection, true, false),
    EMAIL_VALIDATION_ERROR(R.string.skz_email_validation_error, false, true),
    START_MATCH_ERROR(R.string.skz_start_match_error, false, true),
    TIMEOUT_ON_DEPOSIT(R.string.skz_timeout_on_deposit, true, false),
    TIMEOUT_ON_JOIN_MATCH(R.string.skz_timeout_on_join_match, true, false),
    TIMEOUT_ON_SUBMIT_SCORE(R.string.skz_timeout_on_submit_score, true, false);

    private final int errorMessage;
    private final boolean showCancel;
    private final boolean showOk;

    GeneralAlertDialogType(int errorMessage, boolean showCancel, boolean showOk) {
        this.errorMessage = errorMessage;
        this.showCancel = showCancel;
        this.showOk = showOk;
    }

    public int getErrorMessage() {
        return errorMessage;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public boolean isShowOk() {
        return showOk;
    }
}
