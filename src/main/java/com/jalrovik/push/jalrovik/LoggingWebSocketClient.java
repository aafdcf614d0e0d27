/*
 * A shared OkHttp client whose connections all come from a socket factory that remembers the last
 * socket made by its no-argument overload. fetchAsync runs one GET in the background and logs the
 * outcome. openWebSocket opens a web socket and logs each event it receives. On open, it uses the
 * remembered socket to log the local address. Nothing is returned to callers; every result only
 * reaches the log.
 */
package com.jalrovik.push.jalrovik;

import android.util.Log;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class LoggingWebSocketClient {
    private static final String TAG = "c";
    /**
     * Writes and reads time out after 5 seconds, and connecting after 10. Every connection this
     * client makes is created through RecordingSocketFactory, which is how the socket field gets
     * set.
     */
    private OkHttpClient client = new OkHttpClient.Builder().writeTimeout(5L, TimeUnit.SECONDS).readTimeout(5L, TimeUnit.SECONDS).connectTimeout(10L, TimeUnit.SECONDS).socketFactory(new RecordingSocketFactory()).build();
    /**
     * Written by the factory on the thread that opens a connection and read in onOpen. It is
     * shared by all calls on this client, so with several connections it holds whichever socket
     * was created last.
     */
    private Socket socket;

    public void fetchAsync(String url) {
        final Request request = new Request.Builder().url(url).build();

        // enqueue returns at once; the callbacks below run later on OkHttp's dispatcher threads.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                Log.i(TAG, "asyncGet.onFailure, message : " + exception.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Log.i(TAG, "asyncGet.onResponse, response : " + response);
                // Closing the response releases its connection; the body is never read, so without
                // this the connection would stay held.
                response.close();
            }
        });
    }

    public void openWebSocket(String url) {
        final Request request = new Request.Builder().url(url).build();
        client.newWebSocket(request, new WebSocketListener() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Null until the no-argument createSocket has run at least once; the other
                // overloads never set it.
                if (socket != null) {
                    Log.i(TAG, "websocket.onOpen : " + socket.getLocalAddress().getHostAddress());
                }
                Log.i(TAG, "websocket.onOpen, response : " + response);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.i(TAG, "websocket.onClosing, code : " + code + ", reason : " + reason);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.i(TAG, "websocket.onMessage, text : " + text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                Log.i(TAG, "websocket.onMessage, bytes : " + bytes.toString());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.i(TAG, "websocket.onClosed, code : " + code + ", reason : " + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable throwable, @Nullable Response response) {
                // The response is null when the failure happened before any HTTP response arrived,
                // for example when the connection was refused.
                Log.i(TAG, "websocket.onFailure, " + response, throwable);
            }
        });
    }

    /**
     * A non-static inner class, so its createSocket() can write the outer instance's socket field.
     */
    class RecordingSocketFactory extends SocketFactory {
        @Override
        public Socket createSocket() {
            // Only this overload records the socket. It is returned unconnected and connected
            // later by the caller.
            socket = new Socket();
            return socket;
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return new Socket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return new Socket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
            return new Socket(host, port, localAddress, localPort);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return new Socket(address, port, localAddress, localPort);
        }
    }
}
