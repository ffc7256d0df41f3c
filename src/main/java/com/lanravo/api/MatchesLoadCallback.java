/*
 * Stores a downloaded match list. The matches go into the data store in reverse order, then every
 * player, linked back to its match, is stored in a second bulk upsert. After that the optional
 * completion callback runs and a MatchesLoadedEvent is posted. A failure only prints the error and
 * reaches the completion callback.
 */
package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.events.MatchesLoadedEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit.LanravoError;

final class MatchesLoadCallback extends LanravoCallback<Match[]> {

    private ApiCommon apiCommon;
    private ApiCommon.CompletionCallback completionCallback;

    @Override
    public final void failure(LanravoError error) {
        error.printStackTrace();
        if (this.completionCallback != null) {
            this.completionCallback.error(error);
        }
    }

    @Override
    public final void success(Match[] matchArr) {
        List list = Arrays.asList(matchArr);
        // Arrays.asList writes through to matchArr, so reversing also reverses the array that the
        // loop below walks.
        Collections.reverse(list);
        this.apiCommon.mData.bulkUpsert(list.toArray());
        List arrayList = new ArrayList();
        for (Match match : matchArr) {
            for (Player player : match.getPlayers()) {
                // Each player gets its owning match set before being stored, so the stored player
                // refers to that match.
                player.setMatch(match);
            }
            arrayList.addAll(match.getPlayers());
        }
        // Players are stored after their matches, in one call covering all matches.
        this.apiCommon.mData.bulkUpsert(arrayList.toArray(new Player[0]));
        if (this.completionCallback != null) {
            this.completionCallback.complete();
        }
        MatchesLoadedEvent matchesLoadedEvent = new MatchesLoadedEvent();
        SingletonBus.INSTANCE.post(matchesLoadedEvent);
    }

    MatchesLoadCallback(ApiCommon apiCommon, Context context, FragmentManager fragmentManager, boolean ignoredFirstFlag, boolean ignoredSecondFlag, ApiCommon.CompletionCallback completionCallback) {
        super(context, fragmentManager, false, true);
        this.apiCommon = apiCommon;
        this.completionCallback = completionCallback;
    }
}
