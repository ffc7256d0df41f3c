package com.lanravo.model;

/**
 * A taunt the user can buy with Z and make active (GET|PATCH /v1/users/{id}/shoutouts).
 */
public class Shoutout extends JsonParcelable {
    public static final Creator<Shoutout> CREATOR = new JsonCreator<>(Shoutout.class);

    private String id;
    private String text;
    private int price;
    private Boolean owned;
    private Boolean active;

    /** The PATCH body that buys a shoutout. */
    public static Shoutout createBuyShoutOut() {
        Shoutout shoutout = new Shoutout();
        shoutout.owned = true;
        return shoutout;
    }

    /** The PATCH body that makes an owned shoutout the active one. */
    public static Shoutout createActivateShoutOut() {
        Shoutout shoutout = new Shoutout();
        shoutout.active = true;
        return shoutout;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getPrice() {
        return price;
    }

    public boolean isOwned() {
        return Boolean.TRUE.equals(owned);
    }
}
