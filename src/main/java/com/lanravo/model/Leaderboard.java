/*
 * Holds one leaderboard as the server sends it. It is parcelled through JsonParcelable as a JSON
 * string, so its prizes and top players travel with it. Player rows parcel the same way; Prize is
 * a plain class and travels only inside its board's JSON. The type and state strings are exposed
 * raw, and isCash and isZ compare the type case-insensitively.
 */
package com.lanravo.model;

import android.content.Context;

import com.lanravo.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A cash or Z leaderboard (GET /v1/leaderboards) with its prizes and top players.
 */
public class Leaderboard extends JsonParcelable {
    /**
     * Rebuilds the board from the JSON string that writeToParcel wrote.
     */
    public static final Creator<Leaderboard> CREATOR = new JsonCreator<>(Leaderboard.class);

    private String id;
    /** "CASH" or "Z". */
    private String type;
    /** "STARTED" while it runs. */
    private String state;
    private boolean locked;
    private int gamesToUnlock;
    private Date endsAt;
    private int numPlayers;
    private int totalPrizes;
    /**
     * LeaderboardAdapter reads this row's userId to mark the current user's row.
     */
    private Player player;
    /**
     * Both lists start empty, so a list field missing from the JSON leaves an empty list rather
     * than null.
     */
    private List<Prize> prizes = new ArrayList<>();
    private List<Player> topPlayers = new ArrayList<>();

    /** The ordinal of a place: 1 gives "1st", 12 gives "12th". */
    public static String getPlaceString(Context context, int place) {
        // The context is unused; the ordinal comes from NumberUtils alone.
        return NumberUtils.ordinal(place);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public boolean isCash() {
        // Case-insensitive, so "cash" also counts. A null type makes both this and isZ return
        // false.
        return "CASH".equalsIgnoreCase(type);
    }

    public boolean isZ() {
        return "Z".equalsIgnoreCase(type);
    }

    public String getState() {
        return state;
    }

    public boolean isLocked() {
        return locked;
    }

    public int getGamesToUnlock() {
        return gamesToUnlock;
    }

    public Date getEndsAt() {
        return endsAt;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    public int getTotalPrizes() {
        return totalPrizes;
    }

    /** The current user's row, or null. */
    public Player getPlayer() {
        return player;
    }

    /** Prizes by place, first place first. */
    public List<Prize> getPrizes() {
        return prizes;
    }

    public List<Player> getTopPlayers() {
        return topPlayers;
    }

    /** A ranked row of a leaderboard (GET /v1/leaderboards/{id}/players). */
    public static class Player extends JsonParcelable {
        /**
         * Always rebuilds a plain Player from the parcel, whatever subclass wrote it.
         */
        public static final Creator<Player> CREATOR = new JsonCreator<>(Player.class);

        private String id;
        private String userId;
        /**
         * Protected so PlaceholderPlayer can set the name and place itself.
         */
        protected String name;
        private String pictureUrl;
        private String flagUrl;
        protected int place;
        private float winnings;
        private String updatedDate;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getFlagUrl() {
            return flagUrl;
        }

        public int getPlace() {
            return place;
        }

        public float getWinnings() {
            return winnings;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }
    }

    /**
     * Not a JsonParcelable; prizes are carried inside their board's JSON.
     */
    public static class Prize {
        private int place;
        private float amount;

        public int getPlace() {
            return place;
        }

        public float getAmount() {
            return amount;
        }
    }
}
