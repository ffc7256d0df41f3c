/*
 * Rebuilds a PushMessage from a Parcel for PushMessage.CREATOR, reading fields in the order
 * writeToParcel wrote them.
 */
package com.lanravo.push;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMessageCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel in) { // Returns your Parcelable object.
    // Action is read first because the constructor takes it. Reading in any other order would
    // shift every later field.
    String action = in.readString();
    PushMessage target = new PushMessage(action);
    target.id = in.readString();
    target.icon = in.readInt();
    target.smallIcon = in.readInt();
    target.title = in.readString();
    target.message = in.readString();
    target.navigation = in.readString();
    return target;
  }

  @Override
  public final Object[] newArray(int size) { // Returns the array we'll be using
    return new PushMessage[size];
  }
}
