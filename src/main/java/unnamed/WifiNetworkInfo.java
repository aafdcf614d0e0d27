/*
 * Bean filled by WifiInfoUtil with an SSID, MAC, IP text and a connected flag; of these, only the
 * SSID has a getter.
 */
package unnamed;

/** Wi-Fi 连接信息的简单数据载体。 */
public class WifiNetworkInfo {
    private String ssid;
    private String macAddress;
    private String ipAddress;
    /**
     * True only when WifiInfoUtil saw a COMPLETED supplicant state.
     */
    private boolean connected;

    public String getSsid() {
        return ssid;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
