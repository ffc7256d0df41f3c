package com.lanravo.model;

/**
 * Support settings (GET /v1/support).
 */
public class SupportInfo {
    /** Where the help categories JSON is fetched from. */
    private String helpCategoriesUrl;
    private String[] ticketSubjects;

    public String getHelpCategoriesUrl() {
        return helpCategoriesUrl;
    }

    public String[] getTicketSubjects() {
        return ticketSubjects;
    }
}
