package com.lanravo.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A match of the user. Stored in SQLite with its plain fields as columns; players and rules are
 * not columns, the loaders attach the stored players with setPlayers.
 */
public class Match extends JsonParcelable {
    public static final Creator<Match> CREATOR = new JsonCreator<>(Match.class);

    private String id;
    private String name;
    /** PENDING, YOUR_TURN, COMPLETED or CANCELED. */
    private String category;
    private String tournamentId;
    private Date startedAt;
    private Date finishedAt;
    private Boolean recordReplay;
    private boolean liveEvent;
    private boolean rematch;
    private boolean canChallengeRematch;
    /** Only set locally; null from the server, so an upsert keeps the stored value. */
    private Boolean seen;
    private List<Player> players = new ArrayList<>();
    private List<Tournament.Rule> rules = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getTournamentId() {
        return tournamentId;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public Date getFinishedAt() {
        return finishedAt;
    }

    public Boolean getRecordReplay() {
        return recordReplay;
    }

    public boolean isCompleted() {
        return "COMPLETED".equals(category);
    }

    public boolean isLiveEvent() {
        return liveEvent;
    }

    public boolean isRematch() {
        return rematch;
    }

    public boolean canChallengeRematch() {
        return canChallengeRematch;
    }

    public void setSeen() {
        seen = true;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player> players) {
        this.players = players;
    }

    public void addPlayer(Player player) {
        if (players == null) {
            players = new ArrayList<>();
        }
        players.add(player);
    }

    /**
     * The user's own player in this match, or null when the user does not play in it.
     */
    public Player getPlayerByUser(User user) {
        if (user != null && players != null) {
            for (Player player : players) {
                if (user.getId() != null && user.getId().equals(player.getUserId())) {
                    return player;
                }
            }
        }
        return null;
    }

    public List<Tournament.Rule> getRules() {
        return rules != null ? rules : new ArrayList<Tournament.Rule>();
    }

    @Override
    public String toString() {
        return "Match{id=" + id + ", name=" + name + ", category=" + category + "}";
    }
}
