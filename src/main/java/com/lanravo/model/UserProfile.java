/*
 * Read-only view of a user's public profile: its fields are private, only getters are exposed, and
 * nothing in the class assigns them. Counts read as 0 and references as null when absent.
 */
package com.lanravo.model;

import java.util.Date;

/**
 * Public profile of a user (GET /v1/users/{id}/profile).
 */
public class UserProfile {
    private String id;
    private String username;
    private String avatarUrl;
    private String flagUrl;
    private Date joinedDate;
    private LeaderboardInfo leaderboardInfo;
    private String pvpMatchHistory;
    private String recentMatchHistory;
    private String shoutout;
    /**
     * Earned out of total; both plain ints, so a missing value reads as 0 rather than null.
     */
    private int trophiesEarned;
    private int trophiesTotal;
    private String[] trophyCase;
    private int wins;
    private int winStreak;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public Date getJoinedDate() {
        return joinedDate;
    }

    public LeaderboardInfo getLeaderboardInfo() {
        return leaderboardInfo;
    }

    public String getPvpMatchHistory() {
        return pvpMatchHistory;
    }

    public String getRecentMatchHistory() {
        return recentMatchHistory;
    }

    public String getShoutout() {
        return shoutout;
    }

    public int getTrophiesEarned() {
        return trophiesEarned;
    }

    public int getTrophiesTotal() {
        return trophiesTotal;
    }

    /**
     * Returns the array itself, so writing into it alters this profile.
     */
    public String[] getTrophyCase() {
        return trophyCase;
    }

    public int getWins() {
        return wins;
    }

    public int getWinStreak() {
        return winStreak;
    }
}
