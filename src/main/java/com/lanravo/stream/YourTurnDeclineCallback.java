package com.lanravo.stream;

import com.lanravo.R;
import com.lanravo.util.ViewUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles the result of a decline request. On success it removes holder.mMatch by id, read at
 * response time rather than at click time.
 */
final class YourTurnDeclineCallback implements Callback<Response> {

    private YourTurnViewHolder holder;

    YourTurnDeclineCallback(YourTurnViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void failure(RetrofitError error) {
        // On failure the row stays in place and an error toast is shown.
        ViewUtils.placeholderToast(holder.mContext, holder.mContext.getString(R.string.skz_error_decline_match));
    }

    @Override
    public final void success(Response response, Response response2) {
         holder.listener.deleteAndRefreshMatches(holder.mMatch.getId());
    }
}
