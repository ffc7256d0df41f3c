/*
 * Parcelable list item that pairs a Tournament with its category's type, name, description and
 * highlight text, and always reports the tournament card view type. The one-argument constructor
 * sets category type "CODE", an empty name and description, and no highlight text. The
 * two-argument form copies these values from a TournamentCategory. The parcel constructor reads
 * fields in the order writeToParcel writes them.
 */
package com.lanravo.tournament;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.widget.AdapterItem;

public class TournamentItem implements AdapterItem {

    public static final Parcelable.Creator<TournamentItem> CREATOR = new TournamentItemCreator();
    public final String categoryType;
    public final String categoryName;
    public final String categoryDescription;
    public final String highlightText;
    public final Tournament tournament;

    TournamentItem(Parcel in) {
        categoryType = in.readString();
        categoryName = in.readString();
        categoryDescription = in.readString();
        highlightText = in.readString();
        // readValue needs the Tournament class loader to rebuild the object that writeValue wrote.
        // A null tournament round-trips as null.
        tournament = (Tournament) in.readValue(Tournament.class.getClassLoader());
    }

    public TournamentItem(Tournament tournament) {
        this.categoryType = "CODE";
        this.categoryName = "";
        this.categoryDescription = "";
        this.highlightText = null;
        this.tournament = tournament;
    }

    /**
     * Copies the category's strings once, at construction, so later changes to the category are
     * not seen through this item.
     */
    public TournamentItem(TournamentCategory category, Tournament tournament) {
        this.categoryType = category.getType();
        this.categoryName = category.getName();
        this.categoryDescription = category.getDescription();
        this.highlightText = category.getHighlightText();
        this.tournament = tournament;
    }

    @Override
    public int getViewType() {
        return TournamentAdapter.TOURNAMENT_ITEM_TYPE;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public String getHighlightText() {
        return highlightText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with the parcel constructor, or fields come back
        // swapped.
        dest.writeString(categoryType);
        dest.writeString(categoryName);
        dest.writeString(categoryDescription);
        dest.writeString(highlightText);
        dest.writeValue(tournament);
    }

}
