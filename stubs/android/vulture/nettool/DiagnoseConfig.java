/*
 * STAND-IN for the vendor's network diagnosis library (vulture.nettool): what to test, as the
 * network test screen hands it over.
 */
package vulture.nettool;

public final class DiagnoseConfig {

    public final String ip;
    public final int port;
    public final long deviceId;
    public final String deviceSn;
    public final String osVersion;
    public final int sendBandwidth;
    public final int recvBandwidth;

    private DiagnoseConfig(String ip, int port, long deviceId, String deviceSn, String osVersion,
                           int sendBandwidth, int recvBandwidth) {
        this.ip = ip;
        this.port = port;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.osVersion = osVersion;
        this.sendBandwidth = sendBandwidth;
        this.recvBandwidth = recvBandwidth;
    }

    public static DiagnoseConfig create(String ip, int port, long deviceId, String deviceSn, String osVersion,
                                        int sendBandwidth, int recvBandwidth) {
        return new DiagnoseConfig(ip, port, deviceId, deviceSn, osVersion, sendBandwidth, recvBandwidth);
    }
}
