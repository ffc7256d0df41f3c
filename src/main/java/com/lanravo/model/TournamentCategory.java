package com.lanravo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of tournaments of one type (GET /v1/tournament_categories).
 */
public class TournamentCategory {
    /** "Z", "CASH", "COOP", "TOURNAMENT", "LIVE" or "EVENT". */
    private String type;
    private String name;
    private String description;
    private String highlightText;
    private List<Tournament> tournaments = new ArrayList<>();

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public List<Tournament> getTournaments() {
        return tournaments;
    }
}
