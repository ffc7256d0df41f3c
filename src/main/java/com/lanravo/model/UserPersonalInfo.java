/*
 * Holds the user's personal details and shipping address as plain mutable fields, each read and
 * written through its own getter and setter with no checks, so any field may be null. The birth
 * date is kept as a string, and PARSER is the one shared pattern for turning it to or from a date,
 * as in "1990-04-12". The nested Address groups the shipping fields and is held by reference, so
 * changes made through a returned Address show up in this object.
 */
package com.lanravo.model;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Personal details of the user (GET|PATCH /v1/users/{id}/personal).
 */
public class UserPersonalInfo {
    /** The form of birthDate on the wire. */
    public static final DateFormat PARSER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /**
     * Kept as the wire string rather than a Date; callers that need a date go through PARSER,
     * whose Locale.US keeps the parse independent of the device's locale.
     */
    private String birthDate;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    /**
     * Null until one is set; the getter hands back this same instance, not a copy.
     */
    private Address shippingAddress;

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    /**
     * Static nested, so an Address can be built without an outer UserPersonalInfo; zip is a
     * String, so leading zeros such as "02134" are kept.
     */
    public static class Address {
        private String addressLineOne;
        private String addressLineTwo;
        private String city;
        private String state;
        private String zip;
        private String country;

        public String getAddressLineOne() {
            return addressLineOne;
        }

        public void setAddressLineOne(String addressLineOne) {
            this.addressLineOne = addressLineOne;
        }

        public String getAddressLineTwo() {
            return addressLineTwo;
        }

        public void setAddressLineTwo(String addressLineTwo) {
            this.addressLineTwo = addressLineTwo;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
