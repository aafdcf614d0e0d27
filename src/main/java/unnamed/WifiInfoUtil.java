/*
 * Reads the current Wi-Fi connection from WifiManager and copies its SSID, connection state, MAC
 * and IPv4 address into a WifiNetworkInfo.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/** 从 {@link android.net.wifi.WifiInfo} 提取数据的工具类。 */
public final class WifiInfoUtil {
    public static WifiNetworkInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
        return toWifiInfoBean(wifiManager.getConnectionInfo());
    }

    private static WifiNetworkInfo toWifiInfoBean(WifiInfo wifiInfo) {
        // Missing connection info yields null rather than an empty bean.
        if (wifiInfo == null)
            return null;

        WifiNetworkInfo wifiNetworkInfo = new WifiNetworkInfo();
        wifiNetworkInfo.setSsid(stripQuotes(wifiInfo.getSSID()));
        // Only the COMPLETED supplicant state counts as connected.
        wifiNetworkInfo.setConnected(wifiInfo.getSupplicantState() == SupplicantState.COMPLETED);
        wifiNetworkInfo.setMacAddress(wifiInfo.getMacAddress());
        wifiNetworkInfo.setIpAddress(ipToString(wifiInfo.getIpAddress()));

        return wifiNetworkInfo;
    }

    /**
     * Takes the low byte first, e.g. 0x04030201 gives 1.2.3.4.
     */
    private static String ipToString(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Removes every double quote, not just surrounding ones; null or empty input is returned as
     * is.
     */
    private static String stripQuotes(String quotedString) {
        if (TextUtils.isEmpty(quotedString))
            return quotedString;

        return quotedString.replace("\"", "");
    }
}
