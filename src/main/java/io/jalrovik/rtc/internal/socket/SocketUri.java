/*
 * Holds two connection targets for WebSocketClient, a default URI with its proxy and a speed-up
 * URI with its proxy, plus a device type and a user id, through plain getters and setters.
 * WebSocketClient.setSocketUri uses the speed-up pair only when both its URI and proxy are set,
 * otherwise the default pair. tryReconnect later switches to the default pair if the speed-up URI
 * keeps failing.
 */
package io.jalrovik.rtc.internal.socket;

import java.net.Proxy;
import java.net.URI;

public class SocketUri {
    private URI defaultUri;
    private URI tcpSpeedUri;
    private Proxy tcpSpeedProxy;

    public void setDefaultUri(URI defaultUri) {
        this.defaultUri = defaultUri;
    }

    public void setTcpSpeedUri(URI tcpSpeedUri) {
        this.tcpSpeedUri = tcpSpeedUri;
    }

    private Proxy defaultProxy;

    private int deviceType;
    private long userId;

    public int getDeviceType() {
        return deviceType;
    }

    public Proxy getTcpSpeedProxy() {
        return tcpSpeedProxy;
    }

    public URI getTcpSpeedUri() {
        return tcpSpeedUri;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Printed by WebSocketClient.setSocketUri when a new target is applied.
        return "SocketUri{" +
                "tcpSpeedUri=" + tcpSpeedUri +
                ", tcpSpeedProxy=" + tcpSpeedProxy +
                ", defaultUri=" + defaultUri +
                ", defaultProxy=" + defaultProxy +
                ", deviceType=" + deviceType +
                ", userId=" + userId +
                '}';
    }

    public Proxy getDefaultProxy() {
        return defaultProxy;
    }

    public void setTcpSpeedProxy(Proxy tcpSpeedProxy) {
        this.tcpSpeedProxy = tcpSpeedProxy;
    }

    public void setDefaultProxy(Proxy defaultProxy) {
        this.defaultProxy = defaultProxy;
    }

    public URI getDefaultUri() {
        return defaultUri;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
