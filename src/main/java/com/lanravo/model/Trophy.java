package com.lanravo.model;

/**
 * A trophy of the user (GET /v1/users/{id}/trophies); claimed with a PATCH.
 */
public class Trophy extends JsonParcelable {
    public static final Creator<Trophy> CREATOR = new JsonCreator<>(Trophy.class);

    private String id;
    private String name;
    private String description;
    private String pictureUrl;
    /** "AWARDED" (claimable), "CLAIMED", anything else is in progress. */
    private String state;
    private Integer progress;
    private Integer goal;
    private Prize prize;

    /** The PATCH body that claims a trophy. */
    public static Trophy createClaimTrophy() {
        Trophy trophy = new Trophy();
        trophy.state = "CLAIMED";
        return trophy;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getState() {
        return state;
    }

    public boolean isClaimed() {
        return "CLAIMED".equalsIgnoreCase(state);
    }

    public Integer getProgress() {
        return progress;
    }

    public Integer getGoal() {
        return goal;
    }

    public Prize getPrize() {
        return prize;
    }

    public static class Prize {
        /** "Z" or "CASH". */
        private String type;
        private float amount;

        public String getType() {
            return type;
        }

        public float getAmount() {
            return amount;
        }
    }
}
