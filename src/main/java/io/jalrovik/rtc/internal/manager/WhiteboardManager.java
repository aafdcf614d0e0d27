/*
 * Relays whiteboard traffic between a WebSocket and the app's EventDispatcher through a single
 * shared instance. init builds the socket once, and startSession resets the buffer, marks that an
 * open request is pending and hands the URI to the socket. Each connection then either sends the
 * open request or asks for a snapshot. Incoming type 1 messages are batched and posted as a list
 * after a 200 ms quiet period or once the batch passes 512 entries. Every other type is posted on
 * its own and may trigger a follow-up request.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;

import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import unnamed.JsonUtils;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.PageListMessage;
import io.jalrovik.rtc.model.annotation.WhiteBoardOpMessage;

import java.util.ArrayList;
import java.util.logging.Logger;

import okio.ByteString;

public class WhiteboardManager extends MessageRouter implements
        WebSocketClient.ConnectionListener {

    private static final String TAG = "WhiteboardManager";
    private final Logger logger = Logger.getLogger(TAG);
    private WebSocketClient socket;
    /**
     * The buffer is flushed at once when it grows past this size, so the 513th buffered message
     * triggers an immediate post.
     */
    private static final int MAX_BUFFER_SIZE = 512;
    private static final int DELAY_MS = 200;
    private ArrayList<String> pendingMessages;
    private static final String WHITEBOARD_ID = "wb/0";
    private static final int DEFAULT_MODE = 1;
    private static final String DEFAULT_RESOLUTION = "1280x720";
    /**
     * Set by startSession and consumed by the first onConnected after it, so only that connection
     * sends the open request.
     */
    private boolean pendingOpen;

    private static class WhiteboardHolder {
        private static final WhiteboardManager instance = new WhiteboardManager();
    }

    public static WhiteboardManager getInstance() {
        return WhiteboardHolder.instance;
    }

    /**
     * Each new message cancels the pending delayed flush and restarts the 200 ms timer. A stream
     * whose messages arrive less than 200 ms apart is therefore held until the size limit forces a
     * flush. pendingMessages is created by startSession, and this method depends on it existing.
     */
    private void bufferMessage(String message) {
        getHandler().removeMessages(Event.ON_WB_MSG_DELAY.getValue());
        pendingMessages.add(message);
        if (pendingMessages.size() > MAX_BUFFER_SIZE) {
            flushBuffer();
        } else {
            getHandler().sendEmptyMessageDelayed(Event.ON_WB_MSG_DELAY.getValue(), DELAY_MS);
        }
    }

    private void dispatchSingleMessage(String message) {
        Message msg = Message.obtain();
        msg.what = Event.ON_WB_MSG_RECV_ONCE.getValue();
        msg.obj = message;
        EventDispatcher.getInstance().post(msg);
    }

    private void requestPageInfo() {
        BaseMessage message = new BaseMessage(3);
        socket.sendMessage(JsonUtils.toJson(message));
    }

    private void requestSnapshot() {
        BaseMessage message = new BaseMessage(6);
        socket.sendMessage(JsonUtils.toJson(message));
    }

    /**
     * The current list is posted as it is and then replaced with a new one, so the receiver keeps
     * the posted list and later messages go into a separate batch.
     */
    private void flushBuffer() {
        Message msg = Message.obtain();
        msg.what = Event.ON_WB_MSG_RECV_MORE.getValue();
        msg.obj = pendingMessages;
        EventDispatcher.getInstance().post(msg);
        pendingMessages = new ArrayList<>();
    }

    private void sendOpenWhiteboard() {
        WhiteBoardOpMessage message = new WhiteBoardOpMessage(
                WHITEBOARD_ID, DEFAULT_MODE,
                DEFAULT_RESOLUTION);
        socket.sendMessage(message.toJson());
    }

    @Override
    public void onConnected(final int networkType, final String ip) {
        if (pendingOpen) {
            pendingOpen = false;
            sendOpenWhiteboard();
        } else {
            requestSnapshot();
        }
    }

    @Override
    public void onClosed(int code, String reason) {
    }

    @Override
    protected void dispatch(Message msg) {
        Event e = Event.valueOf(msg.what);
        switch (e) {
            case ON_WB_MSG_DELAY:
                flushBuffer();
                break;
        }
    }

    /**
     * A newline is appended to each outgoing message. The message is silently dropped while no
     * socket exists.
     */
    public void sendMessage(String message) {
        logger.info("send message: " + message);
        if (socket != null) {
            socket.sendMessage(message + "\n");
        }
    }

    public void connect() {
        if (socket != null) {
            socket.onNetworkChanged();
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.release();
        }
    }

    /**
     * Does nothing before init; otherwise it clears the buffered messages and stops the socket.
     */
    public void release() {
        if (socket != null) {
            if (pendingMessages != null) {
                pendingMessages.clear();
            }
            socket.stop();
        }
    }

    @Override
    public void onMessage(String message) {
        try {
            // The message is parsed once as a BaseMessage just to read its type. Types 0 and 7 are
            // parsed again into their full classes after the raw text has been posted.
            BaseMessage baseMessage = JsonUtils.fromJson(message, BaseMessage.class);
            if (baseMessage != null) {
                if (1 == baseMessage.getType()) {
                    bufferMessage(message);
                } else {
                    dispatchSingleMessage(message);
                    switch (baseMessage.getType()) {
                        case 0:
                            WhiteBoardOpMessage opMessage = JsonUtils.fromJson(message,
                                    WhiteBoardOpMessage.class);
                            // An open message that carries a URL is answered with a page-info
                            // request.
                            if (opMessage.getUrl() != null) {
                                requestPageInfo();
                            }
                            break;
                        case 7:
                            PageListMessage pageListMessage = JsonUtils.fromJson(message,
                                    PageListMessage.class);
                            // the page list names the current page: its drawing comes as a snapshot
                            if (pageListMessage.getP() != null && !pageListMessage.getP().isEmpty() &&
                                    pageListMessage.getC() >= 0 &&
                                    pageListMessage.getC() < pageListMessage.getP().size()) {
                                requestSnapshot();
                                break;
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or cast failure drops the message after logging it; the exception is not
            // passed on.
            logger.info("handle whiteboard data Exception : " + e.getMessage());
        }
    }

    /**
     * Reports false until init has created the socket.
     */
    public boolean isConnected() {
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    @Override
    public void onMessage(ByteString data) {
    }

    /**
     * Only the first call builds the socket, with reconnection enabled, and registers this
     * instance as its listener; later calls change nothing.
     */
    public void init(Context context) {
        if (socket == null) {
            socket = new WebSocketClient.WebSocketClientBuilder(context)
                    .setEnableReconnect(true)
                    .setLoggerTag(TAG)
                    .build();
            socket.setListener(this);
        }
    }

    /**
     * Ignored before init. pendingOpen and a fresh buffer are set before the URI is handed to the
     * socket, so they are in place for any callbacks that follow.
     */
    public void startSession(SocketUri callback) {
        if (socket != null) {
            pendingOpen = true;
            pendingMessages = new ArrayList<>();
            socket.setSocketUri(callback);
        }
    }
}
