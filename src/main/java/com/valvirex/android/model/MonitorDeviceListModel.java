package com.valvirex.android.model;

import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.UserDevice;

import java.util.List;

/**
 * One row of the monitored-device list: the device, whether its owner keeps it private, whether
 * the network tool has advice for it, and its latest key events.
 */
public class MonitorDeviceListModel {

    private final UserDevice userDevice;
    private final boolean privacy;
    private final boolean haveNettooleAdvice;
    private final List<KeyNemoEvent> eventList;

    public MonitorDeviceListModel(UserDevice userDevice, boolean privacy, boolean haveNettooleAdvice,
                                  List<KeyNemoEvent> eventList) {
        this.userDevice = userDevice;
        this.privacy = privacy;
        this.haveNettooleAdvice = haveNettooleAdvice;
        this.eventList = eventList;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public boolean getPrivacy() {
        return privacy;
    }

    public boolean isHaveNettooleAdvice() {
        return haveNettooleAdvice;
    }

    public List<KeyNemoEvent> getEventList() {
        return eventList;
    }
}
