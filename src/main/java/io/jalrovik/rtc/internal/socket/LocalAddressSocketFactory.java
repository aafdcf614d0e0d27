package io.jalrovik.rtc.internal.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * Makes the sockets of the signalling client and remembers the last one, so the client can report
 * the local address its connection uses.
 */
public class LocalAddressSocketFactory extends SocketFactory {

    private volatile Socket lastSocket;

    /**
     * The local address of the last socket made, or the loopback address before any.
     */
    public InetAddress getLocalAddress() {
        Socket socket = lastSocket;
        return socket != null && socket.getLocalAddress() != null
                ? socket.getLocalAddress() : InetAddress.getLoopbackAddress();
    }

    private Socket remember(Socket socket) {
        lastSocket = socket;
        return socket;
    }

    @Override
    public Socket createSocket() {
        return remember(new Socket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return remember(new Socket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return remember(new Socket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return remember(new Socket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return remember(new Socket(address, port, localAddress, localPort));
    }
}
