package com.valvirex.shared.call;

/**
 * An event of the app reported to the server's event log (DeviceManager.reportEvent); the id
 * comes back with the outcome.
 */
public class ReportEvent {

    private int id;

    public int getId() {
        return id;
    }
}
