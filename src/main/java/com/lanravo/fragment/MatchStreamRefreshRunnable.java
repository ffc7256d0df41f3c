/*
 * When run, it turns off the match stream's pull-to-refresh indicator.
 */
package com.lanravo.fragment;

final class MatchStreamRefreshRunnable implements Runnable {
    private MatchStreamFragment  fragment;

    MatchStreamRefreshRunnable(MatchStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
