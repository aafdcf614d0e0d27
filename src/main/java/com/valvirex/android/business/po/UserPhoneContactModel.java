package com.valvirex.android.business.po;

/** A contact read from the phone's address book: its name and a phone number. */
public class UserPhoneContactModel {
    private final String name;
    private final String phone;

    public UserPhoneContactModel(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
