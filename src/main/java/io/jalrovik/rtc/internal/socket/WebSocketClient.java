/*
 * Keeps one OkHttp WebSocket open to a URL and reopens it after failures or network changes.
 * Callers build the client, set a ConnectionListener and call start, or setSocketUri, which picks
 * a URL and proxy and restarts. stop closes the socket and blocks reconnects; release also
 * unregisters the network receiver and shuts down the OkHttp executor. OkHttp callbacks arrive in
 * socketListener, which updates status and the webSocket field and forwards events to the
 * listener, posting them to the main thread when they arrive elsewhere. Failures go through
 * tryReconnect, which schedules reconnectRunnable with growing delays and, after repeated failures
 * on the speed-up URL, falls back to the default one.
 */
package io.jalrovik.rtc.internal.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.jalrovik.rtc.internal.manager.XY509TrustManager;

import java.net.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.Dns;

import okio.ByteString;

public class WebSocketClient {
    /**
     * onClosed also carries failures as code -1 and the fall back from the speed-up URL as code
     * -2; the -2 call is made directly on whatever thread ran tryReconnect.
     */
    public interface ConnectionListener {

        void onConnected(int networkType, String host);

        void onMessage(String text);

        void onMessage(ByteString bytes);

        void onClosed(int code, String reason);
    }

    enum ConnectStatus {
        DISCONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * The code is passed to socket.close and the constant's name becomes the close reason; FAILURE
     * appears only when disconnect reports a close itself.
     */
    enum CloseStatus {
        SUCCESS(1000),
        FAILURE(1001);

        private int code;

        CloseStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    private static final String TAG = "WebSocket";

    private String url;
    private Context context;
    /**
     * Bound to the main looper; it runs reconnectRunnable and carries listener callbacks off the
     * OkHttp threads.
     */
    private Handler handler;
    private WebSocket webSocket;
    /**
     * Set by stop and cleared by start; while it is set, tryReconnect schedules nothing.
     */
    private boolean canceledByUser;
    private boolean enableReconnect;
    /**
     * Index into getRetryDelay's table; cancelReconnect resets it to 0 on open and on every
     * disconnect.
     */
    private int retryCount;
    /**
     * The same factory is given to every OkHttpClient built here, and onConnected reports its
     * local address as the host string.
     */
    private LocalAddressSocketFactory socketFactory;
    private Lock lock;
    private ConnectionListener listener;
    private OkHttpClient okHttpClient;
    private Proxy proxy;
    private int networkType;
    /**
     * Built once from url and reused by each connect; only changeUrl replaces it.
     */
    private Request request;

    public WebSocket getWebSocket() {
        return webSocket;
    }

    private Logger logger = Logger.getLogger(TAG);
    private ConnectStatus status = ConnectStatus.DISCONNECTED;

    /**
     * Only a connectivity broadcast with a connected network triggers onNetworkChanged; Wi-Fi
     * state changes are only logged.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.info("onReceive, action : " + intent.getAction());
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    logger.info("wifiState : " + wifiState);
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    logger.info("networkInfo : " + networkInfo);
                    if(networkInfo != null) {
                        // Updated on every connectivity broadcast, connected or not; this is the
                        // value onConnected reports.
                        networkType = networkInfo.getType();
                        if(networkInfo.isConnected()) {
                            onNetworkChanged();
                        }
                    }
                    break;
            }
        }
    };

    private Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    /**
     * The close, closing and failure callbacks drop events for a socket other than the current
     * webSocket field through isStale; the message callbacks forward without that check.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            logger.info("onOpen, response : " + response.message());
            synchronized (WebSocketClient.this) {
                // a socket that disconnect gave up while it opened stays closed
                if (status == ConnectStatus.DISCONNECTED) {
                    return;
                }
                // Set again under the same monitor as isStale, so later callbacks for this socket
                // are not taken as stale.
                WebSocketClient.this.webSocket = webSocket;
                setStatus(ConnectStatus.CONNECTED);
            }
            // Resets retryCount to 0, so the next failure starts again at the 1 second delay.
            cancelReconnect();
            if (listener != null) {
                // The listener call is posted to the main thread when this callback runs elsewhere
                // and made directly when already on it; every callback below repeats this pattern.
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnected(networkType, socketFactory.getLocalAddress().getHostAddress());
                        }
                    });
                } else {
                    listener.onConnected(networkType, socketFactory.getLocalAddress().getHostAddress());
                }

            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (isStale(webSocket)) {
                return;
            }
            super.onClosed(webSocket, code, reason);
            logger.info("onClosed, code : " + code + "， reason : " + reason);
            if (listener != null) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosed(code, reason);
                        }
                    });
                } else {
                    listener.onClosed(code, reason);
                }

            }
            // Unlike onFailure, a normal close schedules no reconnect.
            WebSocketClient.this.webSocket = null;
            setStatus(ConnectStatus.DISCONNECTED);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable throwable, @Nullable Response response) {
            if (isStale(webSocket)) {
                return;
            }
            super.onFailure(webSocket, throwable, response);
            logger.info("onFailure, reason : " + throwable.getMessage());
            if (listener != null) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failure reaches the listener as onClosed with code -1 and the
                            // exception message as the reason.
                            listener.onClosed(-1, throwable.getMessage());
                        }
                    });
                } else {
                    listener.onClosed(-1, throwable.getMessage());
                }

            }
            // The failed socket is cancelled before the field and status are cleared and a
            // reconnect is scheduled.
            webSocket.cancel();
            WebSocketClient.this.webSocket = null;
            setStatus(ConnectStatus.DISCONNECTED);
            tryReconnect();
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            logger.info("onMessage : " + text);
            if (listener != null) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(text);
                        }
                    });
                } else {
                    listener.onMessage(text);
                }

            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            logger.info("onMessage, bytes.size : " + bytes.size());
            if (listener != null) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMessage(bytes);
                        }
                    });
                } else {
                    listener.onMessage(bytes);
                }

            }
        }

        // A close begun by the server is reported to the listener at once, and the field is
        // cleared here, so the later onClosed for this socket finds the field no longer matching
        // and returns as stale.
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            if (isStale(webSocket)) {
                return;
            }
            super.onClosing(webSocket, code, reason);
            logger.info("onClosing, code : " + code + "， reason : " + reason);
            if (listener != null) {
                if(Looper.myLooper() != Looper.getMainLooper()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClosed(code, reason);
                        }
                    });
                } else {
                    listener.onClosed(code, reason);
                }
            }
            WebSocketClient.this.webSocket = null;
            setStatus(ConnectStatus.DISCONNECTED);
        }
    };
    public boolean isConnected() {
        return status == ConnectStatus.CONNECTED;
    }

    private SocketUri socketUri;

    /**
     * retryCount is reset only when neither a speed-up URI nor a speed-up proxy is set; otherwise
     * the count is kept so tryReconnect's fall back to the default URI can still be reached.
     */
    public void onNetworkChanged() {
        if(socketUri != null) {
            if(socketUri.getTcpSpeedUri() == null && socketUri.getTcpSpeedProxy() == null) {
                retryCount = 0;
            }
        }
        tryReconnect();
    }

    /**
     * enableReconnect defaults to true; url may stay unset, and connect then does nothing until a
     * non-empty url is set.
     */
    public static final class WebSocketClientBuilder {
        private String url;
        private Context context;
        private Proxy proxy;
        private boolean enableReconnect = true;
        private String loggerTag;

        public WebSocketClientBuilder(Context context) {
            this.context = context;
        }

        public WebSocketClientBuilder setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public WebSocketClientBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebSocketClientBuilder setEnableReconnect(boolean enableReconnect) {
            this.enableReconnect = enableReconnect;
            return this;
        }

        public WebSocketClientBuilder setLoggerTag(String loggerTag) {
            this.loggerTag = loggerTag;
            return this;
        }

        public WebSocketClient build() {
            return new WebSocketClient(this);
        }
    }

    /**
     * The receiver registered here stays registered until release, and the Handler uses the main
     * looper whatever thread builds the client.
     */
    private WebSocketClient(WebSocketClientBuilder builder) {
        url = builder.url;
        proxy = builder.proxy;
        context = builder.context;
        enableReconnect = builder.enableReconnect;

        // A null or empty tag keeps the default logger named after TAG.
        if(!TextUtils.isEmpty(builder.loggerTag)) {
            logger = Logger.getLogger(builder.loggerTag + "-" + TAG);
        }
        lock = new ReentrantLock();
        socketFactory = new LocalAddressSocketFactory();
        handler = new Handler(Looper.getMainLooper());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    private void cancelReconnect() {
        logger.info("cancelReconnect");
        handler.removeCallbacks(reconnectRunnable);
        retryCount = 0;
    }

    /**
     * Pending reconnects are cancelled first, even when the status is already DISCONNECTED.
     */
    private synchronized void disconnect() {
        logger.info("disconnect, status : " + status);
        cancelReconnect();
        if (status == ConnectStatus.DISCONNECTED) {
            return;
        }
        // the socket is read once: cancelling fails it on okhttp's thread, which clears the field
        WebSocket socket = webSocket;
        if (okHttpClient != null) {
            // Cancelling fails a socket that is still opening, which reaches onFailure; stop has
            // already set canceledByUser, so that path schedules no reconnect.
            okHttpClient.dispatcher().cancelAll();
        }
        if (socket != null) {
            // close returns false when a close or cancel is already under way or done; onClosed is
            // then called here with 1001, and it returns early if the field no longer holds this
            // socket.
            boolean isClosed = socket.close(CloseStatus.SUCCESS.getCode(), CloseStatus.SUCCESS.name());
            logger.info("isClosed : " + isClosed);
            if (!isClosed) {
                socketListener.onClosed(socket, CloseStatus.FAILURE.getCode(), CloseStatus.FAILURE.name());
            }
        }
        // Status drops at once, without waiting for the close handshake, so a start right after
        // can connect without returning early.
        setStatus(ConnectStatus.DISCONNECTED);
    }

    /**
     * Returns false when there is no context or no active network.
     */
    private boolean isNetworkConnected() {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                logger.info("isNetworkConnected : " + mNetworkInfo.isConnected());
                return mNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * Each call first removes any pending reconnect, so repeated calls replace the queued runnable
     * instead of adding another.
     */
    private void tryReconnect() {
        logger.info("tryReconnect, enableReconnect : " + enableReconnect + ", canceledByUser : " + canceledByUser);
        handler.removeCallbacks(reconnectRunnable);
        if (!enableReconnect | canceledByUser) {
            return;
        }

        // 先重连当前网络链接
        if (!isNetworkConnected()) {
            // While offline the retry is still scheduled and retryCount still grows, so delays
            // lengthen until a network comes back.
            setStatus(ConnectStatus.DISCONNECTED);
            handler.postDelayed(reconnectRunnable, 1000 * getRetryDelay(retryCount++));
            return;
        }

        // Once at least two retries have been scheduled while url is the speed-up URI, it switches
        // to the default URI and proxy, reports -2 and restarts through changeUrl instead of
        // scheduling; for example, failures at counts 0 and 1 wait 1 and 2 seconds, and the third,
        // at count 2, falls back.
        if(retryCount >= 2 && socketUri != null && socketUri.getTcpSpeedUri() != null) {
            if(socketUri.getTcpSpeedUri().toString().equals(url)) {
                proxy = socketUri.getDefaultProxy();
                changeUrl(socketUri.getDefaultUri().toString());
                if (listener != null) {
                    listener.onClosed(-2, "tcp speed up failed");
                }
                return;
            }
        }

        // The delay uses the count before the increment: at count 3 it waits 4 seconds and leaves
        // the count at 4.
        handler.postDelayed(reconnectRunnable, 1000 * getRetryDelay(retryCount++));
    }

    /**
     * Returns early when offline, when url is empty, or when a socket is already open or opening,
     * so a queued reconnect never starts a second socket next to a live one.
     */
    private synchronized void connect() {
        logger.info("connect, status : " + status);
        if (!isNetworkConnected()) {
            setStatus(ConnectStatus.DISCONNECTED);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            setStatus(ConnectStatus.DISCONNECTED);
            return;
        }
        if (status == ConnectStatus.CONNECTED || status == ConnectStatus.CONNECTING) {
            return;
        }
        if (okHttpClient == null) {
            // The pool keeps at most 1 idle connection for 30 minutes; this full client is built
            // only on the first connect.
            ConnectionPool connectionPool = new ConnectionPool(1, 30, TimeUnit.MINUTES);
            OkHttpClient.Builder builder =  new OkHttpClient.Builder()
                            .retryOnConnectionFailure(true)
                            .connectionPool(connectionPool)
                            .followRedirects(true)
                            .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
                            .dns(Dns.SYSTEM)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .socketFactory(socketFactory)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(5, TimeUnit.SECONDS)
                            .proxy(proxy);
            // The hostname verifier and the TLS socket factory with its trust manager come from
            // XY509TrustManager, picked by which of its two flags is set, and the hostname flag is
            // checked first.
            if(XY509TrustManager.getInstance().isHostnameVerifyDisabled()) {
                builder.hostnameVerifier(XY509TrustManager.getInstance().createHostnameVerifier());
                builder.sslSocketFactory(XY509TrustManager.getInstance().createTrustAllSocketFactory(),
                        XY509TrustManager.getInstance().createTrustAllTrustManager());
            } else if(XY509TrustManager.getInstance().isCertVerifyDisabled()) {
                builder.hostnameVerifier(XY509TrustManager.getInstance().createHostnameVerifier());
                builder.sslSocketFactory(XY509TrustManager.getInstance().getSocketFactory(),
                        XY509TrustManager.getInstance().getTrustManager());
            } else {
                builder.hostnameVerifier(XY509TrustManager.getInstance().createHostnameVerifier());
                builder.sslSocketFactory(XY509TrustManager.getInstance().createWhitelistSocketFactory(),
                        XY509TrustManager.getInstance().createWhitelistTrustManager());
            }

            okHttpClient = builder.build();
        } else {
            okHttpClient.dispatcher().cancelAll();
            // Later connects cancel pending calls and derive a client with the current proxy,
            // which setSocketUri or the fall back may have changed; newBuilder keeps the existing
            // pool and dispatcher.
            okHttpClient = okHttpClient.newBuilder().proxy(proxy).build();
        }
        if (request == null) {
            request = new Request.Builder().url(url).build();
        }
        try {
            lock.lockInterruptibly();
            // CONNECTING is set before the socket is created, so a concurrent connect returns
            // early and onOpen accepts the socket unless disconnect has reset the status in
            // between.
            setStatus(ConnectStatus.CONNECTING);
            logger.info("connect, url : " + request.url());
            webSocket = okHttpClient.newWebSocket(request, socketListener);
        } catch (Exception e) {
            // If creating the socket throws, the status returns to DISCONNECTED and a retry is
            // scheduled.
            setStatus(ConnectStatus.DISCONNECTED);
            tryReconnect();
            logger.info("connect failure : " + e.getMessage());
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
    }

    /**
     * The client is dropped after its executor is shut down, so a later connect would build a
     * fresh one.
     */
    public void release() {
        logger.info("release");
        context.unregisterReceiver(networkReceiver);
        stop();
        if (okHttpClient != null) {
            okHttpClient.dispatcher().executorService().shutdown();
            okHttpClient = null;
        }
    }

    /**
     * Clearing canceledByUser lets tryReconnect schedule again after an earlier stop.
     */
    public void start() {
        logger.info("start");
        canceledByUser = false;
        connect();
    }

    public void stop() {
        logger.info("stop");
        canceledByUser = true;
        disconnect();
    }

    /**
     * An empty url leaves the old request in place, but connect then returns early on the empty
     * url. A live socket is stopped first so connect does not return on CONNECTED or CONNECTING,
     * and start clears canceledByUser again.
     */
    private void changeUrl(String url) {
        logger.info("changeWsUrl, url : " + url);
        this.url = url;
        if (!TextUtils.isEmpty(this.url)) {
            request = new Request.Builder().url(this.url).build();
        }
        if (status != ConnectStatus.DISCONNECTED) {
            stop();
        }
        start();
    }

    /**
     * A null socket, a status other than CONNECTED or a false from send schedules a reconnect; the
     * text itself is not kept for resending.
     */
    public void sendMessage(final String text) {
        logger.info("sendMessage text: " + text);
        if (webSocket == null || !isConnected() || !webSocket.send(text)) {
            tryReconnect();
        }
    }


    public void sendMessage(ByteString bytes) {
        if (webSocket == null || !isConnected() || !webSocket.send(bytes)) {
            tryReconnect();
        }
    }

    /**
     * Either branch sets the proxy before changeUrl, because connect reads the proxy field when it
     * builds the client.
     */
    public void setSocketUri(SocketUri socketUri) {
        logger.info("changeWsUrl, pushUri : " + socketUri);
        this.socketUri = socketUri;
        if(socketUri.getTcpSpeedUri() != null && socketUri.getTcpSpeedProxy() != null) {
            proxy = socketUri.getTcpSpeedProxy();
            changeUrl(socketUri.getTcpSpeedUri().toString());
        } else {
            proxy = socketUri.getDefaultProxy();
            changeUrl(socketUri.getDefaultUri().toString());
        }

    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /** A socket that stop() closed, whose close comes after start() opened the next (waits for connect() to name it). */
    private synchronized boolean isStale(WebSocket socket) {
        return socket != webSocket;
    }

    /**
     * Synchronized so that status writes share one monitor with connect, disconnect and isStale.
     */
    private synchronized void setStatus(ConnectStatus status) {
        logger.info("setStatus, status : " + status);
        this.status = status;
    }

    /**
     * Returns seconds, which callers multiply by 1000: counts 0 to 4 give 1 to 5 seconds, 5 gives
     * 10, and any larger count gives 20.
     */
    private long getRetryDelay(int retryCount) {
        logger.info("getRetryDelay, retryCount : " + retryCount);
        switch (retryCount) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 10;
        }
        return 20;
    }
}
