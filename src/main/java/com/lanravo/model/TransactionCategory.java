package com.lanravo.model;

/**
 * A filter of the transaction list (GET /v1/transaction_categories).
 */
public class TransactionCategory {
    private String text;
    /** Sent as the category query of the transaction list. */
    private String type;

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }
}
