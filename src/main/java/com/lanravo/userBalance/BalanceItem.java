/*
 * Holds one transaction row's display values, all preformatted strings and flags fixed at
 * construction, plus a mutable background colour set afterwards for striping.
 */
package com.lanravo.userBalance;

/**
 * One row of the user's transaction history.
 */
public class BalanceItem {

    final String gameIconUrl;
    final String title;
    final String createdAt;
    final String currencyAmount;
    final String balanceTotal;
    /**
     * When both this and isZ are true, the adapter colours the amount as Ticketz.
     */
    final boolean isZ;
    final boolean isTicketz;
    final String type;
    /**
     * A colour resource id; 0, the default, leaves the row transparent in BalanceItemAdapter.
     */
    int grayBackground;

    public BalanceItem(String gameIconUrl, String title, String createdAt, String currencyAmount,
                       String balanceTotal, boolean isZ, boolean isTicketz, String type) {
        this.gameIconUrl = gameIconUrl;
        this.title = title;
        this.createdAt = createdAt;
        this.currencyAmount = currencyAmount;
        this.balanceTotal = balanceTotal;
        this.isZ = isZ;
        this.isTicketz = isTicketz;
        this.type = type;
    }

    /** @param colorRes the row's background colour, for striping */
    public void setGrayBackground(int colorRes) {
        grayBackground = colorRes;
    }
}
