package com.lanravo.model;

/**
 * A support ticket of the user, and also a comment on one (/v1/users/{id}/support_tickets).
 */
public class SupportTicket {
    private String id;
    private String subject;
    private String message;
    /** Server date; starts with yyyy-MM-dd. */
    private String createdAt;

    public static SupportTicket createContactUsSupportTicket(String subject, String message) {
        SupportTicket ticket = new SupportTicket();
        ticket.subject = subject;
        ticket.message = message;
        return ticket;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return createdAt;
    }
}
