/*
 * Read-only description of a prize the user can claim with ticketz: id, display texts, image and
 * cost. Transaction.createClaimTicketzPrize reads only its id.
 */
package com.lanravo.model;

/**
 * A prize bought with ticketz (GET /v1/ticketz_prizes).
 */
public class TicketzPrize extends JsonParcelable {
    public static final Creator<TicketzPrize> CREATOR = new JsonCreator<>(TicketzPrize.class);

    private String id;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    /**
     * Cost is a long, matching the long ticketz amounts and balances in User.TicketzInfo and
     * Transaction.
     */
    private long ticketzCost;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTicketzCost() {
        return ticketzCost;
    }
}
