package com.lanravo.model;

/**
 * The answer to an entries purchase.
 */
public class PurchaseEntriesResponse extends JsonParcelable {
    public static final Creator<PurchaseEntriesResponse> CREATOR = new JsonCreator<>(PurchaseEntriesResponse.class);

    /** The user's entries for the live event after the purchase. */
    private int entriesRemaining;

    public int getEntriesRemaining() {
        return entriesRemaining;
    }
}
