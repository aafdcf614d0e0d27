package com.valvirex.android;

/**
 * Binding variable ids of the app, in the order of the names in DataBinderMapperImpl.
 */
public class BR {
    public static final int _all = 0;
    public static final int chatModel = 1;
    public static final int data = 2;
    public static final int meeting = 3;
    public static final int meetingModel = 4;
    public static final int myEnterprise = 5;
    public static final int pageStatus = 6;
    public static final int rank = 7;
}
