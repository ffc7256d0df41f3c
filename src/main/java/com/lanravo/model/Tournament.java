/*
 * Holds one tournament's fees, prize totals, entry limits, time window and prize tables, with
 * nested types for match rules, per-position prizes, named custom prizes and an optional live
 * event carrying ticket offers. The type checks, the live-event check and the custom-prize check
 * are derived on read; everything else is returned as stored. Tournament, LiveEvent and
 * TicketOffer are Parcelable through CREATOR fields, while Rule, Prize and CustomPrize are plain
 * values carried inside them.
 */
package com.lanravo.model;

import com.lanravo.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A tournament the user can join (GET /v1/tournaments/{id}, and inside tournament categories).
 */
public class Tournament extends JsonParcelable {
    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild a Tournament from
     * a Parcel.
     */
    public static final Creator<Tournament> CREATOR = new JsonCreator<>(Tournament.class);

    private String id;
    private String name;
    private String description;
    private String tutorialImageUrl;
    /** "CASH" or "Z". */
    private String type;
    private float cashFee;
    private int zFee;
    private float totalCashPrize;
    private int totalZPrize;
    private int ticketzPrize;
    private int maxPlayers;
    private int entriesRequired;
    /**
     * start and end stay as unparsed strings; only LiveEvent offers a parsed end date.
     */
    private String start;
    private String end;
    /**
     * Null unless the tournament is a live event; isLiveEvent tests nothing else.
     */
    private LiveEvent liveEvent;
    private List<Prize> prizes = new ArrayList<>();
    /**
     * No default list, so getCustomPrizes may return null, while prizes starts empty.
     */
    private List<CustomPrize> customPrizes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTutorialImageUrl() {
        return tutorialImageUrl;
    }

    public float getCashFee() {
        return cashFee;
    }

    public int getZFee() {
        return zFee;
    }

    public float getTotalCashPrize() {
        return totalCashPrize;
    }

    public int getTotalZPrize() {
        return totalZPrize;
    }

    public int getTicketzPrize() {
        return ticketzPrize;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public int getEntries_required() {
        return entriesRequired;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public boolean isCash() {
        // Case-insensitive: "cash" and "Cash" both count; a null type makes isCash and isZ both
        // false.
        return "CASH".equalsIgnoreCase(type);
    }

    public boolean isZ() {
        return "Z".equalsIgnoreCase(type);
    }

    public boolean isLiveEvent() {
        return liveEvent != null;
    }

    public boolean isCustomPrize() {
        // Both a null and an empty list mean the tournament uses standard prizes.
        return customPrizes != null && !customPrizes.isEmpty();
    }

    public LiveEvent getLiveEvent() {
        return liveEvent;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }

    public List<CustomPrize> getCustomPrizes() {
        return customPrizes;
    }

    /**
     * A name and value pair; Match.getRules returns a list of these.
     */
    public static class Rule {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    /** A standard prize for a finishing position; sorts by position. */
    public static class Prize implements Comparable<Prize> {
        private int position;
        private double cashPrize;
        private int zPrize;

        public int getPosition() {
            return position;
        }

        public double getCashPrize() {
            return cashPrize;
        }

        public int getZPrize() {
            return zPrize;
        }

        @Override
        public int compareTo(Prize other) {
            // Compares rather than subtracts, so there is no int overflow; positions 1 and 3 give
            // -1.
            return position < other.position ? -1 : (position == other.position ? 0 : 1);
        }
    }

    /** A named (non-money) prize for a finishing position; sorts by position. */
    public static class CustomPrize implements Comparable<CustomPrize> {
        private String name;
        private int position;

        public String getName() {
            return name;
        }

        public int getPosition() {
            return position;
        }

        @Override
        public int compareTo(CustomPrize other) {
            // Same ordering as Prize: ascending position, with ties returning 0.
            return position < other.position ? -1 : (position == other.position ? 0 : 1);
        }
    }

    public static class LiveEvent extends JsonParcelable {
        public static final Creator<LiveEvent> CREATOR = new JsonCreator<>(LiveEvent.class);

        private String name;
        /** Server date of the event's end. */
        private String end;
        private int entries;
        private String shareMessage;
        private String streamUrl;
        private List<TicketOffer> ticketOffers;
        private boolean userRegistered;

        public String getName() {
            return name;
        }

        public String getEnd() {
            return end;
        }

        public Date getEndDate() {
            // Parses end through DateUtils on every call; the result is not cached.
            return DateUtils.getServerDate(end);
        }

        public int getEntries() {
            return entries;
        }

        /**
         * The only setter among these types, letting the entry count change after loading.
         */
        public void setEntries(int entries) {
            this.entries = entries;
        }

        public String getShare_message() {
            return shareMessage;
        }

        public String getStream_url() {
            return streamUrl;
        }

        public List<TicketOffer> getTicket_offers() {
            return ticketOffers;
        }

        /** The offers that can be bought: those that give at least one entry. */
        public List<TicketOffer> getValidOffers() {
            // Builds a fresh list on each call and keeps the original order; offers with 5, 0 and
            // 1 entries yield the 5 and 1 offers.
            List<TicketOffer> valid = new ArrayList<>();
            // A null offer list yields an empty list rather than null, unlike getTicket_offers.
            if (ticketOffers != null) {
                for (TicketOffer offer : ticketOffers) {
                    if (offer.getEntries() > 0) {
                        valid.add(offer);
                    }
                }
            }
            return valid;
        }

        public boolean isUser_registered() {
            return userRegistered;
        }

        public static class TicketOffer extends JsonParcelable {
            public static final Creator<TicketOffer> CREATOR = new JsonCreator<>(TicketOffer.class);

            private String id;
            private String title;
            private int entries;
            /**
             * Amount is a double, while Tournament fees are floats.
             */
            private double amount;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getEntries() {
                return entries;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
