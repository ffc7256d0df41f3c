package com.lanravo.widget;

import android.os.Parcelable;

/**
 * An item of a recycler list. It is Parcelable so that adapters can keep their items in a Bundle.
 */
public interface AdapterItem extends Parcelable {
    int getViewType();
}
