/*
 * A module under NETWORK_MODULE that ignores messages and has nothing to release on destroy. Its
 * work is getNetworkState, which classifies the active connection from ConnectivityManager. It
 * pairs that kind with the first non-loopback IPv4 address found across the device's interfaces.
 */
package vulture.module.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.valvirex.shared.call.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import vulture.module.base.Module;
import vulture.module.base.ModuleContainer;
import vulture.module.base.ModuleTag;

/**
 * The service's view of the device network: the active link's kind and this device's address.
 */
public class NetworkModule implements Module {

    private final Context context;
    private ModuleContainer container;

    public NetworkModule(Context context) {
        this.context = context;
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.NETWORK_MODULE;
    }

    @Override
    public void onMessage(ModuleTag moduleTag, Message message) {
    }

    @Override
    public void setContainer(ModuleContainer container) {
        this.container = container;
    }

    @Override
    public void destroy() {
    }

    public NetworkState getNetworkState() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetworkState.NetworkType type;
        // An active network that is not yet connected, for example still connecting, also counts
        // as NONE.
        if (info == null || !info.isConnected()) {
            type = NetworkState.NetworkType.NONE;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = NetworkState.NetworkType.WIFI;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            type = NetworkState.NetworkType.MOBILE;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            type = NetworkState.NetworkType.ETHERNET;
        } else {
            // Any other connection type, such as Bluetooth or VPN, maps to OTHER.
            type = NetworkState.NetworkType.OTHER;
        }
        // The address is looked up independently of the type, so it may belong to an interface
        // other than the active one.
        return new NetworkState(type, localAddress());
    }

    private static String localAddress() {
        try {
            // Interfaces are scanned in the platform's order. The first IPv4 address that is not
            // loopback wins, and IPv6 addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list: no address
        }
        // Returns an empty string when no address qualifies or the interface lookup throws, for
        // example when getNetworkInterfaces returns null and Collections.list fails; it never
        // returns null.
        return "";
    }
}
