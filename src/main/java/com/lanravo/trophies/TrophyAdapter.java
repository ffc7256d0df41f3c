package com.lanravo.trophies;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.model.Trophy;
import com.lanravo.util.Timber;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.AbstractStateSavingAdapter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Rows depend on orientation. In portrait each item holds one trophy. In landscape each item holds
 * a left trophy and an optional right one. The orientation is read once, at construction.
 */
public class TrophyAdapter extends AbstractStateSavingAdapter <TrophyItem, TrophyViewHolder> {

    private static final String TROPHIES = ".trophies";

    private final TrophyAdapter.OnTrophyClickListener clickListener;
    private final boolean isPortrait;
    private boolean isForOtherUser = false;

    /**
     * Told when the user taps the gift of an awarded trophy to claim its prize.
     */
    public interface OnTrophyClickListener {
        void onTrophyClaim(Trophy trophy);
    }

    /**
     * Constructor that handles callback w/listener
     * and restores saved instance state from bundle
     * @param context the current application-running context
     * @param bundle the saved instance state holding the trophies
     * @param listener  the listener object for the trophy claim action
     */
    public TrophyAdapter(Context context, Bundle bundle, TrophyAdapter.OnTrophyClickListener listener) {
        // The bundle must hold the list written by onSaveInstanceState. Restored items never carry
        // another user's earned flags.
        this(context, bundle.getParcelableArrayList(TROPHIES).toArray(new Trophy[0]), listener);
    }

    /**
     * Constructor to load the initial trophy list, and
     * handles callback w/ listener
     * @param context the current application-running context
     * @param trophies the array of trophies to display
     * @param listener the listener object for the trophy claim action
     */
    public TrophyAdapter(Context context, Trophy[] trophies, TrophyAdapter.OnTrophyClickListener listener) {
        this.isPortrait = ViewUtils.isPortrait(context);
        this.clickListener = listener;
        addItems(trophies, null);
    }

    /**
     * Constructor to load the initial trophy list of another user
     * @param context the current application-running context
     * @param trophies the array of trophies to display
     * @param awardedTrophyIndexes the array of trophy indexes that have been awarded
     */
    public TrophyAdapter(Context context, Trophy[] trophies, int[] awardedTrophyIndexes) {
        this.isForOtherUser = true;
        this.isPortrait = ViewUtils.isPortrait(context);
        this.clickListener = null;
        // Indexes are positions in the trophies array, and duplicates collapse into one entry.
        HashSet<Integer> awardedTrophyHashSet = new HashSet<>();
        for (int i : awardedTrophyIndexes) {
            awardedTrophyHashSet.add(i);
        }
        addItems(trophies, awardedTrophyHashSet);
    }

    /**
     * Method to load the trophies for the Your Trophies screen and for the Other Profile screen
     * @param trophyArray the array of trophies to display
     * @param earnedTrophyIndexesList the set of trophy indexes that have been awarded
     */
    private void addItems(Trophy[] trophyArray, HashSet<Integer> earnedTrophyIndexesList) {
        if (isPortrait) {
            Timber.i("Portrait Trophy items...");
            for (int i = 0; i < trophyArray.length; i++) {
                if (this.isForOtherUser && earnedTrophyIndexesList != null) {
                    mItems.add(new TrophyItem.Portrait(trophyArray[i],earnedTrophyIndexesList.contains(i)));
                } else {
                    mItems.add(new TrophyItem.Portrait(trophyArray[i]));
                }
            }
        } else {
            Timber.i("Landscape Trophy items...");
            // Trophies are paired in order, so 5 trophies give 3 rows and the last row has no
            // right trophy.
            for (int i = 0; i < trophyArray.length; i += 2) {
                Trophy trophyL = trophyArray[i];
                Trophy trophyR = (i + 1) < trophyArray.length ? trophyArray[i + 1] : null;
                if (this.isForOtherUser && earnedTrophyIndexesList != null) {
                    // With an odd count, the last row checks an index one past the end. That only
                    // affects its absent right trophy, whose flag is false.
                    mItems.add(new TrophyItem.Landscape(trophyL, trophyR, earnedTrophyIndexesList.contains(i), earnedTrophyIndexesList.contains(i + 1)));
                } else {
                    mItems.add(new TrophyItem.Landscape(trophyL, trophyR));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(TrophyViewHolder holder, int i) {
        holder.bind(mItems.get(i));
    }

    /**
     * Inflates the layout graphic for the trophy card for the Your Trophies and for the
     * Other Profile screen
     * @param parent the ViewGroup parent
     * @param viewType the view type
     * @return the view holder for the trophy item
     */
    @Override
    public TrophyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TrophyViewHolder holder;
        // The layout and holder follow the same two flags used in addItems, so each holder's bind
        // cast matches the item type.
        if (this.isForOtherUser) {
            View itemView = inflate(parent, this.isPortrait ? R.layout.skz_trophy_item_for_other_user : R.layout.skz_trophy_item_for_other_user_landscape);
            holder = this.isPortrait ? new TrophyViewHolderForOthers.Portrait(itemView) : new TrophyViewHolderForOthers.Landscape(itemView);
        } else {
            View itemView = inflate(parent, this.isPortrait ? R.layout.skz_trophy_item : R.layout.skz_trophy_item_landscape);
            holder = this.isPortrait ? new TrophyViewHolder.Portrait(itemView, this.clickListener) : new TrophyViewHolder.Landscape(itemView, this.clickListener);
        }
        return holder;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Flattens the rows back into the original trophy order and drops absent right trophies. A
        // list saved in one orientation therefore rebuilds correctly in the other. The casts hold
        // because the items were built with the same isPortrait.
        ArrayList<Parcelable> list = new ArrayList<>();
        if (isPortrait) {
            for (TrophyItem item : mItems) {
                list.add(((TrophyItem.Portrait) item).trophy);
            }
        } else {
            for (TrophyItem item : mItems) {
                TrophyItem.Landscape landscapeItem = (TrophyItem.Landscape) item;
                list.add(landscapeItem.trophyL);
                if (landscapeItem.trophyR != null) {
                    list.add(landscapeItem.trophyR);
                }
            }
        }
        bundle.putParcelableArrayList(TROPHIES, list);
    }
}
