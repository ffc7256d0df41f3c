package com.lanravo.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.stream.MatchStreamItem;
import com.lanravo.stream.MatchType;
import com.lanravo.widget.AdapterItem;

import io.dbquery.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Loader that reads the stream's matches of one {@link MatchType}
 * from the database.
 */
final class MatchStreamLoader extends AsyncTaskLoader<ArrayList<AdapterItem>> {

    private LanravoDBHelper dbHelper;
    private MatchType matchType;

    //region Constructor
    public MatchStreamLoader(final Context context, final MatchType type) {
        super(context);
        this.dbHelper = LanravoDBHelper.getInstance(context);
        this.matchType = type;
    }
    //endregion

    //region Methods
    private void loadMatches(final ArrayList<AdapterItem> items, final QueryBuilder query, final MatchType matchType) {
        final List<Match> matches = query.list();
        // The list is reversed in place before the loop, so the match flagged as last is the one
        // query.list() gave first.
        Collections.reverse(matches);
        final Iterator<Match> iterator = matches.listIterator();
        while (iterator.hasNext()) {
            final Match match = iterator.next();
            // A separate player lookup is built for every match, keyed by match.getId() under
            // matchRemoteId. The players are attached to the match before it is wrapped.
            final List<Player> players = dbHelper.query(Player.class).where("matchRemoteId = ?", match.getId()).list();
            match.setPlayers(players);
            // The last match of the stream is flagged
            items.add(new MatchStreamItem(match, matchType, !iterator.hasNext()));
        }
    }
    //endregion

    //region Overrides: AsyncTaskLoader
    @Override
    public final ArrayList<AdapterItem> loadInBackground() {
        final ArrayList<AdapterItem> items = new ArrayList<AdapterItem>();
        final QueryBuilder queryBuilder = dbHelper.query(Match.class);

        // Only COMPLETED also names CANCELED. A MatchType not listed here reaches loadMatches with
        // no category condition added.
        switch(matchType) {
            case COMPLETED:
                queryBuilder.where("category = ?", "COMPLETED")
                            .or("category = ?", "CANCELED");
                break;
            case YOUR_TURN:
                queryBuilder.where("category = ?", "YOUR_TURN");
                break;
            case PENDING:
                queryBuilder.where("category = ?", "PENDING");
                break;
        }

        loadMatches(items, queryBuilder, matchType);
        return items;
    }

    @Override
    protected final void onStartLoading() {
        // Both onStartLoading() and forceLoad() end in the superclass forceLoad().
        super.forceLoad();
    }

    @Override
    public final void forceLoad() {
        super.forceLoad();
    }
    //endregion
}
