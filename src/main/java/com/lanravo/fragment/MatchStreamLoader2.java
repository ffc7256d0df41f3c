/*
 * Builds the match stream rows from the local database on a background thread. The order is a
 * ticketz progress row between spacers, then sections for your-turn, completed (including
 * cancelled) and pending matches. Each section shows at most two matches, under a header that
 * counts the ones left out. The loader queries again every time it is started.
 */
package com.lanravo.fragment;

import android.content.Context;

import com.lanravo.R;
import com.lanravo.db.LanravoDBHelper;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.stream.HeaderStreamItem;
import com.lanravo.stream.MatchStreamItem;
import com.lanravo.stream.MatchType;
import com.lanravo.stream.TicketzProgressItem;
import com.lanravo.widget.AdapterItem;
import com.lanravo.widget.SpacerItem;

import io.dbquery.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class MatchStreamLoader2 extends android.support.v4.content.AsyncTaskLoader<ArrayList<AdapterItem>> {
    private LanravoDBHelper dbHelper;

    public MatchStreamLoader2(Context context) {
        super(context);
        this.dbHelper = LanravoDBHelper.getInstance(context);
    }

    /**
     * When the query returns nothing, the whole section is skipped, including its header and
     * spacer.
     */
    private void addSection(ArrayList<AdapterItem> streamItems, int title, int icon, QueryBuilder builder, MatchType type) {
        List items = builder.list();
        // The query result is reversed so its last rows come first, and only then is it cut to
        // two.
        Collections.reverse(items);

        if (items.size() >= 2) {
            items = items.subList(0, 2);
        }

        long totalMatches = builder.count();

        if (items.size() > 0) {
            // The header carries the hidden count; for example, 5 matching rows with 2 shown gives
            // 3.
            streamItems.add(new HeaderStreamItem(title, icon, (int) (totalMatches - items.size()), type));
        }

        Iterator iterator = items.listIterator();

        while (iterator.hasNext()) {
            Match match = (Match) iterator.next();
            // Players are attached to each match by its remote id before its row is built.
            match.setPlayers(dbHelper.query(Player.class).where("matchRemoteId = ?", match.getId()).list());
            // The flag is true only for the last match shown in the section.
            streamItems.add(new MatchStreamItem(match, type, !iterator.hasNext()));
        }

        if (items.size() > 0) {
            streamItems.add(new SpacerItem());
        }
    }

    @Override
    public ArrayList<AdapterItem> loadInBackground() {
        ArrayList<AdapterItem> streamItems = new ArrayList<>();
        QueryBuilder pendingQuery = this.dbHelper.query(Match.class).where("category = ?", "PENDING");
        QueryBuilder yourTurnQuery = this.dbHelper.query(Match.class).where("category = ?", "YOUR_TURN");
        QueryBuilder completedQuery = this.dbHelper.query(Match.class).where("category = ?", "COMPLETED").or("category = ?", "CANCELED");

        streamItems.add(new SpacerItem());
        streamItems.add(new TicketzProgressItem());

        streamItems.add(new SpacerItem());

        addSection(streamItems, R.string.skz_your_turn, R.drawable.ic_streamtype_challenger, yourTurnQuery, MatchType.YOUR_TURN);
        addSection(streamItems, R.string.skz_complete, R.drawable.ic_streamtype_complete, completedQuery, MatchType.COMPLETED);
        addSection(streamItems, R.string.skz_pending, R.drawable.ic_streamtype_progress, pendingQuery, MatchType.PENDING);

        return streamItems;
    }

    @Override
    protected void onStartLoading() {
        // Forces a fresh query on every start instead of returning an earlier result.
        forceLoad();
    }
}
