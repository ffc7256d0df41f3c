/*
 * Holds the signed-in user's profile, verification flags, cash, bonus and z balances, plus nested
 * ticketz progress and leaderboard standing. Match.getPlayerByUser finds a player by comparing
 * this id with Player.getUserId, so a user without an id matches no player. toString shows only id
 * and username, which keeps email and balances out of logged text.
 */
package com.lanravo.model;

/**
 * The signed-in user (GET /v1/user, /v1/users/{id}); also kept as JSON in the user preferences.
 */
public class User extends JsonParcelable {
    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild a User from a
     * Parcel.
     */
    public static final Creator<User> CREATOR = new JsonCreator<>(User.class);

    private String id;
    private String username;
    private String email;
    private String avatarUrl;
    private String flagUrl;
    private double cashBalance;
    private double bonusBalance;
    private int zBalance;
    private boolean canUpdateUsername;
    private boolean emailVerified;
    /**
     * ticketzInfo and leaderboardInfo have no defaults, so their getters may return null.
     */
    private TicketzInfo ticketzInfo;
    private LeaderboardInfo leaderboardInfo;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public double getBonusBalance() {
        return bonusBalance;
    }

    public int getZBalance() {
        return zBalance;
    }

    public boolean getCanUpdateUsername() {
        return canUpdateUsername;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public TicketzInfo getTicketzInfo() {
        return ticketzInfo;
    }

    public LeaderboardInfo getLeaderboardInfo() {
        return leaderboardInfo;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", username=" + username + "}";
    }

    /**
     * Ticketz counters are longs and the multipliers ints; values are returned as stored, with no
     * check that progress stays within goal.
     */
    public static class TicketzInfo {
        private long balance;
        private long goal;
        private long progress;
        private int multiplier;
        private int nextMultiplier;

        public long getBalance() {
            return balance;
        }

        public long getGoal() {
            return goal;
        }

        public long getProgress() {
            return progress;
        }

        public int getMultiplier() {
            return multiplier;
        }

        public int getNextMultiplier() {
            return nextMultiplier;
        }
    }
}
