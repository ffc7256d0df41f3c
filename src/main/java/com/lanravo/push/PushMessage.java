/*
 * Holds one parsed push notification and flattens it into a Parcel, so it can travel in Intent
 * extras between the listener, the routing service and HomeActivity. PushMessageCreator rebuilds
 * it on the other side.
 */
package com.lanravo.push;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
  /**
   * Values stored in navigation. Each names the screen a tapped notification should open.
   */
  public static class NavTo {
    public static final String LEADERBOARD = "leaderboard";
    public static final String REMATCH_CHALLENGE = "rematchChallenge";
    public static final String TOURNAMENT = "tournament";
    public static final String TOURNAMENT_RESULTS = "tournamentResults";
    public static final String TROPHIES = "trophies";
  }

  /**
   * Values of the push bundle's action key. Each one selects a parser in PushListenerService.
   */
  public static class Type {
    public static final String CHALLENGE = "challenge";
    public static final String EARNED_TROPHY = "trophyEarned";
    public static final String EVENT = "LE";
    public static final String LEADERBOARD_END = "LB";
    public static final String LEADERBOARD_KO = "LBKO";
    public static final String LEADERBOARD_START = "LBSTART";
    public static final String TOURNAMENT_CONCLUSION = "tournamentConclusion";
  }

  public static final Creator<PushMessage> CREATOR = new PushMessageCreator();
  public String action;
  public String id;
  public int icon;
  public int smallIcon;
  public String title;
  public String message;
  public String navigation;

  public PushMessage(String name) {
    action = name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Prints only action, id and navigation, for example LB[42]: leaderboard, so title and message
    // stay out of logs.
    return String.format("%s[%s]: %s", action, id, navigation);
  }

  @Override
  public void writeToParcel(Parcel at, int i) {
    // The write order here must match the read order in PushMessageCreator exactly, because a
    // parcel carries no field names.
    at.writeString(action);
    at.writeString(id);
    at.writeInt(icon);
    at.writeInt(smallIcon);
    at.writeString(title);
    at.writeString(message);
    at.writeString(navigation);
  }
}
