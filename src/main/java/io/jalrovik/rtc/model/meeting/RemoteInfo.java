package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

/**
 * The far end a stream or call shows: its call URI, name, device type, number and avatar.
 */
public class RemoteInfo implements Serializable {
    public String remoteUri;
    public String remoteName;
    public String remoteType;
    public String remoteNumber;
    public String remoteAvatar;

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemoteAvatar(String remoteAvatar) {
        this.remoteAvatar = remoteAvatar;
    }
}
