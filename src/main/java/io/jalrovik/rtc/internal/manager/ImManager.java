/*
 * Keeps one WebSocket connection alive and forwards what arrives on it. initialize must run before
 * the other calls: it builds a reconnecting WebSocketClient, registers this object as its listener
 * and creates a heartbeat handler on the main looper; connectTo then hands the target URI to the
 * client. Text frames are posted to EventDispatcher as IM_RECEIVE_MESSAGE, and connection changes
 * as IM_CONNECT_STATE carrying a Boolean. A 20-second heartbeat starts in onConnected and stops in
 * onClosed or destroy. It shares the pongReceived flag with the receive callbacks and reconnects
 * when no frame arrived during an interval.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * Owns the IM WebSocket. Received text and connection state are forwarded to EventDispatcher.
 */
public class ImManager extends MessageRouter implements WebSocketClient.ConnectionListener {
    /**
     * TAG is a static field, so it is initialised before this instance field even though it is
     * declared below.
     */
    private final Logger logger = Logger.getLogger(TAG);

    private WebSocketClient webSocketClient;
    private Handler heartbeatHandler;
    /**
     * Written true by both onMessage callbacks and false by each heartbeat tick and by destroy.
     * heartbeatTask reads it on the main looper.
     */
    private AtomicBoolean pongReceived = new AtomicBoolean(false);
    private static final String TAG = "ImManager";

    private static final int HEARTBEAT_INTERVAL_MS = 20000;

    /**
     * No event has a case here, so every message routed to this class is ignored after the Event
     * lookup.
     */
    @Override
    protected void dispatch(Message msg) {
        Event event = Event.valueOf(msg.what);
        switch (event) {

        }
    }

    /**
     * The message goes to EventDispatcher, not to this router. The raw text travels as msg.obj.
     */
    private void postReceivedMessage(String message) {
        Message msg = Message.obtain();
        msg.what = Event.IM_RECEIVE_MESSAGE.getValue();
        msg.obj = message;
        EventDispatcher.getInstance().sendMessage(msg);
    }

    public static ImManager getInstance() {
        return ImManagerHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when getInstance first loads this holder class, and class initialisation
     * runs only once.
     */
    private static class ImManagerHolder {
        private static final ImManager INSTANCE = new ImManager();
    }

    /**
     * The client is built only on the first call. Each call, however, creates a fresh heartbeat
     * handler.
     */
    public void initialize(Context context) {
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient.WebSocketClientBuilder(context)
                    .setEnableReconnect(true)
                    .setLoggerTag("ImManager")
                    .build();
            webSocketClient.setListener(this);
        }
        heartbeatHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call queues one more tick. heartbeatTask reschedules itself only on the path where a
     * frame had arrived.
     */
    private void scheduleHeartbeat() {
        if (heartbeatHandler != null) {
            heartbeatHandler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL_MS);
        }
    }

    private void cancelHeartbeat() {
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatTask);
        }
    }

    /**
     * Runs every 20 s on the main thread. Any frame since the last tick counts as a pong, so
     * a ping is sent and the tick rescheduled. Otherwise the link is treated as dead and a
     * reconnect starts instead.
     */
    private  Runnable heartbeatTask = () -> {
        logger.info("isReceivePong: " + pongReceived.get());
        if (pongReceived.get()) {
            pongReceived.set(false);
            // The tick clears the flag before pinging, so the next tick depends on a frame
            // arriving within the following 20 s. sendMessage appends a newline to this ping.
            sendMessage("{\"type\":0,\"body\":{\"data\":\"ping\"}}");
            scheduleHeartbeat();
        } else {
            cancelHeartbeat();
            // connect() calls the client's onNetworkChanged. The heartbeat restarts only when
            // onConnected fires again.
            connect();
        }
    };

    /**
     * URI.create throws IllegalArgumentException on a malformed string. A valid URI becomes the
     * SocketUri default and is passed to the client through sendRequest.
     */
    public void connectTo(String uri) {
        SocketUri socketUri = new SocketUri();
        socketUri.setDefaultUri(URI.create(uri));
        sendRequest(socketUri);
    }

    @Override
    public void onMessage(String message) {
        // The flag is set before the text is posted, so every text frame also counts as a pong for
        // the heartbeat.
        pongReceived.set(true);
        postReceivedMessage(message);
    }

    @Override
    public void onMessage(ByteString bytes) {
        // Binary frames also show the link is alive, so they keep the heartbeat alive too.
        pongReceived.set(true);
    }

    @Override
    public void onConnected(int status, String address) {
        logger.info("onConnected networkType: " + status + ",ip: " + address);
        // pongReceived may still be false here, so if no frame arrives within the first 20 s,
        // the first tick reconnects.
        scheduleHeartbeat();
        // connected is boxed into a Boolean as msg.obj.
        postConnectState(true);
    }

    private void postConnectState(boolean connected) {
        Message msg = Message.obtain();
        msg.what = Event.IM_CONNECT_STATE.getValue();
        msg.obj = connected;
        EventDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    public void onClosed(int code, String reason) {
        logger.info("onDisconnected code: " + code + ",msg: " + reason);
        // The heartbeat is cancelled first, so no pending tick calls connect() after the close has
        // been reported.
        cancelHeartbeat();
        postConnectState(false);
    }

    public void sendRequest(SocketUri socketUri) {
        if (webSocketClient != null) {
            webSocketClient.setSocketUri(socketUri);
        }
    }

    /**
     * A newline is appended to every outgoing text. With no client, the message is logged and
     * dropped.
     */
    public void sendMessage(String message) {
        logger.info("send message: " + message);
        if (webSocketClient != null) {
            webSocketClient.sendMessage(message + "\n");
        }
    }

    public boolean isConnected() {
        if (webSocketClient != null) {
            return webSocketClient.isConnected();
        }
        return false;
    }

    /**
     * Reconnecting is delegated to the client's onNetworkChanged. disconnect calls the client's
     * release, and release calls its stop.
     */
    public void connect() {
        if (webSocketClient != null) {
            webSocketClient.onNetworkChanged();
        }
    }

    public void disconnect() {
        if (webSocketClient != null) {
         webSocketClient.release();
        }
    }

    public void release() {
        if (webSocketClient != null) {
            webSocketClient.stop();
        }
    }

    /**
     * The heartbeat is cancelled before the client stops, so no tick reconnects afterwards.
     * Clearing the flag means the first tick after a new onConnected reconnects unless a frame
     * arrives first.
     */
    public void destroy() {
        pongReceived.set(false);
        cancelHeartbeat();
        release();
    }
}
