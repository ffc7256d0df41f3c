package com.lanravo.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lanravo.widget.AbstractStateSavingAdapter;

/**
 * A home fragment built around one RecyclerView. The adapter's items are kept in the saved state,
 * where the subclasses' adapters restore them from.
 */
public abstract class RecyclerViewFragment extends BaseHomeFragment {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    /** Replaces the adapter, keeping the views already laid out for reuse. */
    public void swapAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.swapAdapter(adapter, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mAdapter instanceof AbstractStateSavingAdapter) {
            ((AbstractStateSavingAdapter) mAdapter).onSaveInstanceState(outState);
        }
    }
}
