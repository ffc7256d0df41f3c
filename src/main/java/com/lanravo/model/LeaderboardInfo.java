/*
 * Read-only leaderboard standing: a cash rank with double cashWinnings and a zRank with int
 * zWinnings, all zero until set.
 */
package com.lanravo.model;

/**
 * A user's leaderboard standing, part of User and UserProfile.
 */
public class LeaderboardInfo {
    private int cashRank;
    private double cashWinnings;
    private int zRank;
    private int zWinnings;

    public int getCashRank() {
        return cashRank;
    }

    public double getCashWinnings() {
        return cashWinnings;
    }

    public int getZRank() {
        return zRank;
    }

    public int getZWinnings() {
        return zWinnings;
    }
}
