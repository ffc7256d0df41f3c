package com.lanravo.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A recycler adapter over a list of Parcelable items that it can save to and restore from a Bundle.
 */
public abstract class AbstractStateSavingAdapter<T extends Parcelable, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final String ITEMS = AbstractStateSavingAdapter.class.getName() + ".items";

    protected List<T> mItems = new ArrayList<>();

    public AbstractStateSavingAdapter() {
    }

    public AbstractStateSavingAdapter(Bundle savedInstanceState) {
        ArrayList<T> items = savedInstanceState == null ? null : savedInstanceState.<T>getParcelableArrayList(ITEMS);
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public AbstractStateSavingAdapter(Collection<? extends T> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        return item instanceof AdapterItem ? ((AdapterItem) item).getViewType() : 0;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(ITEMS, new ArrayList<Parcelable>(mItems));
    }

    protected View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }
}
