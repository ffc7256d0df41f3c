package com.lanravo.model;

/**
 * The texts for inviting friends, and the amount the sender earns
 * (GET /v1/users/{id}/friend_invitation).
 */
public class FriendInvitation {
    /** HTML. */
    private String emailBody;
    private String emailSubject;
    private String imessage;
    private String twitter;
    private double senderAmount;

    public String getEmailBody() {
        return emailBody;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getImessage() {
        return imessage;
    }

    public String getTwitter() {
        return twitter;
    }

    public double getSenderAmount() {
        return senderAmount;
    }
}
