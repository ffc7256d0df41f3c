/*
 * Serves two roles: a balance entry read back with its amounts and balances, and a request body
 * built by the static factories. Each factory starts from an empty Transaction and fills only the
 * fields its request kind needs, leaving the rest null or zero. The three deposit factories share
 * the private deposit helper for type, offer and promo code; the ticketz prize claim and the
 * withdrawal set their type directly.
 */
package com.lanravo.model;

/**
 * A balance movement (GET /v1/users/{id}/transactions), and the body that asks the payment API
 * for one; the static factories build those bodies.
 */
public class Transaction extends JsonParcelable {
    public static final Creator<Transaction> CREATOR = new JsonCreator<>(Transaction.class);

    /**
     * Type values written by the factories; transactions read back may carry other types.
     */
    private static final String TYPE_DEPOSIT_CREDIT_CARD = "DEPOSIT_CREDIT_CARD";
    private static final String TYPE_DEPOSIT_PAYPAL_CLIENT = "DEPOSIT_PAYPAL_CLIENT";
    private static final String TYPE_TICKETZ_PRIZE = "TICKETZ_PRIZE";
    private static final String TYPE_WITHDRAWAL = "WITHDRAWAL";

    private String id;
    private String type;
    private String matchId;
    private String gameIconUrl;
    private String createdAt;
    private double cashAmount;
    private double cashBalance;
    private double bonusCashAmount;
    private int zAmount;
    private int zBalance;
    private long ticketzAmount;
    private long ticketzBalance;
    private String offerId;
    private String promoCode;
    /**
     * PayPal payment id, set only by createPayPalDeposit among the factories.
     */
    private String paypalPaymentId;
    private String cardNumber;
    /**
     * Integer rather than int, so these stay null on bodies that are not typed-card deposits.
     */
    private Integer expMonth;
    private Integer expYear;
    private String cvv;
    private String zipCode;
    private Boolean saveCard;
    private Boolean useStoredInfo;
    private String ticketzPrizeId;
    private String account;

    /**
     * promoCode is stored as given, so a null promo passes straight through.
     */
    private static Transaction deposit(String type, String offerId, String promoCode) {
        Transaction t = new Transaction();
        t.type = type;
        t.offerId = offerId;
        t.promoCode = promoCode;
        return t;
    }

    public static Transaction createPayPalDeposit(String offerId, String promoCode, String paypalPaymentId) {
        Transaction t = deposit(TYPE_DEPOSIT_PAYPAL_CLIENT, offerId, promoCode);
        t.paypalPaymentId = paypalPaymentId;
        return t;
    }

    /** A card deposit; month and year are the digits as typed. */
    public static Transaction createCreditDeposit(String offerId, String promoCode, String cardNumber,
            String month, String year, String cvv, String zip, boolean saveCard) {
        Transaction t = deposit(TYPE_DEPOSIT_CREDIT_CARD, offerId, promoCode);
        t.cardNumber = cardNumber;
        // Parsed as decimal integers, so leading zeros drop: "07" becomes 7. Empty, null or
        // non-digit text throws NumberFormatException, and no Transaction is returned.
        t.expMonth = Integer.valueOf(month);
        t.expYear = Integer.valueOf(year);
        t.cvv = cvv;
        t.zipCode = zip;
        // Autoboxed into the Boolean field, so a typed-card deposit always has a non-null
        // saveCard.
        t.saveCard = saveCard;
        return t;
    }

    /** A card deposit with the card the server keeps for the user. */
    public static Transaction createCreditDepositUsingStoredInfo(String offerId, String promoCode) {
        Transaction t = deposit(TYPE_DEPOSIT_CREDIT_CARD, offerId, promoCode);
        // No card fields are set; they stay null.
        t.useStoredInfo = true;
        return t;
    }

    /** Pays a ticketz prize with the user's ticketz. */
    public static Transaction createClaimTicketzPrize(TicketzPrize prize) {
        Transaction t = new Transaction();
        t.type = TYPE_TICKETZ_PRIZE;
        // A null prize throws NullPointerException here.
        t.ticketzPrizeId = prize.getId();
        return t;
    }

    public static Transaction createWithdrawalTransaction(double amount, String account) {
        Transaction t = new Transaction();
        t.type = TYPE_WITHDRAWAL;
        // The amount goes in cashAmount, the same field that holds read-back cash amounts.
        t.cashAmount = amount;
        t.account = account;
        return t;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset amount reads as 0.0.
     * getZAmount and getZBalance box the same way.
     */
    public Double getCashAmount() {
        return cashAmount;
    }

    public Double getCashBalance() {
        return cashBalance;
    }

    public double getBonusCashAmount() {
        return bonusCashAmount;
    }

    public Integer getZAmount() {
        return zAmount;
    }

    public Integer getZBalance() {
        return zBalance;
    }

    public long getTicketzAmount() {
        return ticketzAmount;
    }

    public long getTicketzBalance() {
        return ticketzBalance;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public Integer getExpMonth() {
        return expMonth;
    }

    public Integer getExpYear() {
        return expYear;
    }

    public String getZipCode() {
        return zipCode;
    }
}
