/*
 * Model with the single flag available, read through isAvailable.
 */
package io.jalrovik.rtc.internal.http.model;

public class CheckRecordingStorageModel {
    private boolean available;

    public boolean isAvailable() { return available; }
}
