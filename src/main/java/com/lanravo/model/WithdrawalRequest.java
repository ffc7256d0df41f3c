package com.lanravo.model;

/**
 * A pending withdrawal of the user (/v1/users/{id}/withdrawal_requests).
 */
public class WithdrawalRequest {
    private String id;

    public String getId() {
        return id;
    }
}
