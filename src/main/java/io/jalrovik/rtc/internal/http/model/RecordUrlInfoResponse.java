/*
 * Model with an authorize flag and a recording URL, both read-only.
 */
package io.jalrovik.rtc.internal.http.model;

public class RecordUrlInfoResponse {
    private boolean authorize;
    private String recordingUrl;

    public boolean isAuthorize() { return authorize; }
    public String getRecordingUrl() { return recordingUrl; }
}
