/*
 * A match player as stored and exchanged: identity, score, finishing position, state and prizes.
 * Sorting uses compareTo on position alone, while equals and hashCode use id alone, so the two
 * agree only when ids and positions line up. The state predicates and the thumbnail fallback are
 * the only derived values.
 */
package com.lanravo.model;

import com.google.gson.annotations.SerializedName;

/**
 * A player of a match. Stored in SQLite, linked to its match by the matchRemoteId column.
 * Players are equal when their ids are, and sort by position.
 */
public class Player extends JsonParcelable implements Comparable<Player> {
    /**
     * Android's Parcelable contract looks up this public static CREATOR to rebuild a Player from a
     * Parcel.
     */
    public static final Creator<Player> CREATOR = new JsonCreator<>(Player.class);

    private String id;
    private String userId;
    /** The match's id; also the column the stored players are queried by. */
    @SerializedName("match_id")
    private String matchRemoteId;
    private String name;
    private String avatarUrl;
    private String thumbnailUrl;
    private String flagUrl;
    private double score;
    private double bestScore;
    private int position;
    /** PENDING, STARTED, FINISHED or ABORTED. */
    private String state;
    private boolean winner;
    private boolean tie;
    private String replayUrl;
    private String shoutout;
    private double cashPrize;
    private int zPrize;
    private int ticketzPrize;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getMatchId() {
        return matchRemoteId;
    }

    /**
     * Copies the match's id at call time, so a later change to the match is not seen here; a null
     * match throws NullPointerException.
     */
    public void setMatch(Match match) {
        matchRemoteId = match.getId();
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /** The thumbnail when there is one, else the avatar. */
    public String getAvailableThumbnailUrl() {
        // An empty thumbnail counts as absent: thumbnailUrl "" returns avatarUrl, which may itself
        // be null.
        return thumbnailUrl != null && thumbnailUrl.length() > 0 ? thumbnailUrl : avatarUrl;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public double getScore() {
        return score;
    }

    public double getBestScore() {
        return bestScore;
    }

    public int getPosition() {
        return position;
    }

    public String getState() {
        return state;
    }

    /**
     * The state checks are exact and case-sensitive; a null or unknown state makes all four false.
     */
    public boolean isAborted() {
        return "ABORTED".equals(state);
    }

    public boolean isStarted() {
        return "STARTED".equals(state);
    }

    public boolean isPending() {
        return "PENDING".equals(state);
    }

    public boolean isFinished() {
        return "FINISHED".equals(state);
    }

    public boolean isTie() {
        return tie;
    }

    public boolean isWinner() {
        return winner;
    }

    public String getReplayUrl() {
        return replayUrl;
    }

    public String getShoutout() {
        return shoutout;
    }

    public double getCashPrize() {
        return cashPrize;
    }

    public int getZPrize() {
        return zPrize;
    }

    public int getTicketzPrize() {
        return ticketzPrize;
    }

    @Override
    public int compareTo(Player other) {
        // Compares rather than subtracts, so extreme positions cannot overflow; positions 2 and 5
        // give -1, and equal positions give 0.
        return position < other.position ? -1 : (position == other.position ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        // Two players with null ids are equal; hashCode returns 0 for them so the pair stays
        // consistent.
        return o instanceof Player && (id == null ? ((Player) o).id == null : id.equals(((Player) o).id));
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
