package com.lanravo.model;

/**
 * The body that buys live-event entries with a ticket offer.
 */
public class PurchaseEntries {
    private String liveEventTicketOffer;
    private String cardNumber;
    private String cvv;
    private String expMonth;
    private String expYear;
    private String zip;
    private Boolean saveInfo;
    private Boolean useStoredInfo;
    private String paypalPaymentId;

    /** A purchase with a typed card; monthYear is MMYY. */
    public static PurchaseEntries createPurchaseEntries(String offerId, String cardNumber, String cvv,
            String monthYear, String zip, boolean saveInfo, boolean useStoredInfo) {
        PurchaseEntries p = new PurchaseEntries();
        p.liveEventTicketOffer = offerId;
        p.cardNumber = cardNumber;
        p.cvv = cvv;
        p.expMonth = monthYear.substring(0, Math.min(2, monthYear.length()));
        p.expYear = monthYear.substring(p.expMonth.length());
        p.zip = zip;
        p.saveInfo = saveInfo;
        p.useStoredInfo = useStoredInfo;
        return p;
    }

    /** A purchase with the card the server keeps for the user. */
    public static PurchaseEntries createCreditDepositUsingStoredInfo(String offerId) {
        PurchaseEntries p = new PurchaseEntries();
        p.liveEventTicketOffer = offerId;
        p.useStoredInfo = true;
        return p;
    }

    /** A purchase paid on PayPal's payment screen. */
    public static PurchaseEntries createPayPalPurchase(String offerId, String paypalPaymentId) {
        PurchaseEntries p = new PurchaseEntries();
        p.liveEventTicketOffer = offerId;
        p.paypalPaymentId = paypalPaymentId;
        return p;
    }

    public String getCard_number() {
        return cardNumber;
    }

    public String getExp_month() {
        return expMonth;
    }

    public String getExp_year() {
        return expYear;
    }

    public String getZip() {
        return zip;
    }

    public String getLive_event_ticket_offer() {
        return liveEventTicketOffer;
    }
}
