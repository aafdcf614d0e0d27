/*
 * Carries annotation traffic over one reconnecting WebSocket and turns incoming frames into events
 * on the shared EventDispatcher. A caller builds the client with initClient, sets the endpoint
 * with setCallback, then calls connect. The first connection after each setCallback sends one
 * operation message as a handshake. Incoming text is sorted by its type: type 1 frames are posted
 * as a list, type 2 as a clear event with the raw JSON, type 12 as a receipt id, and every other
 * type is dropped. Until initClient has run, the methods that use the client do nothing, and
 * isConnected returns false.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import unnamed.JsonUtils;
import io.jalrovik.rtc.model.annotation.BaseMessage;
import io.jalrovik.rtc.model.annotation.ReceiptMessage;
import io.jalrovik.rtc.model.annotation.WhiteBoardOpMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * 标注功能
 */

public class AnnotationManager extends MessageRouter implements WebSocketClient.ConnectionListener {

    /**
     * Built once by initClient and never set back to null, so a later initClient call after
     * disconnect keeps this released client instead of building a new one.
     */
    private WebSocketClient socketClient;
    /**
     * Stays null until setCallback creates it. Holds type 1 frames between arrival and posting.
     */
    private List<String> pendingMessages;
    /**
     * Set by setCallback and cleared on the first onConnected, so reconnects to the same endpoint
     * don't send the handshake again.
     */
    private boolean needsHandshake;
    private static final String BOARD_ID = "wb/0";
    private static final String RESOLUTION = "1280x720";
    private static final int OP_TYPE = 1;
    private static final int BATCH_LIMIT = 200;
    private static final int BUFFER_SIZE = 512;
    private final Logger logger = Logger.getLogger(TAG);

    private static final String TAG = "AnnotationManager";

    private static class InstanceHolder {
        private static final AnnotationManager INSTANCE = new AnnotationManager();
    }

    public static AnnotationManager getInstance() {
        return AnnotationManager.InstanceHolder.INSTANCE;
    }

    @Override
    public void onMessage(ByteString bytes) {

    }

    @Override
    protected void dispatch(Message msg) {
        int what = msg.what;
        Event event = Event.valueOf(what);
        switch (event) {

        }
    }

    public void initClient(Context context) {
        if (socketClient == null) {
            // Reconnection is turned on, and this manager receives the client's connect, close and
            // message callbacks.
            socketClient = new WebSocketClient.WebSocketClientBuilder(context).setEnableReconnect(true).setLoggerTag(TAG).build();
            socketClient.setListener(this);
        }
    }

    public void sendMessage(String msg) {
        logger.info("send message: " + msg);
        if (socketClient != null) {
            // Every message sent through here ends with a newline.
            String complete = msg + "\n";
            socketClient.sendMessage(complete);
        }
    }

    public boolean isConnected() {
        if (socketClient != null) {
            return socketClient.isConnected();
        }
        return false;
    }

    public void setCallback(SocketUri socketUri) {
        if (socketClient != null) {
            // A fresh list for each new endpoint, so no frames from an earlier endpoint are
            // carried over.
            pendingMessages = new ArrayList<>();
            needsHandshake = true;
            socketClient.setSocketUri(socketUri);
        }

    }

    public void connect() {
        if (socketClient != null) {
            // Connecting is started through the client's network-change entry point, not a
            // separate connect call.
            socketClient.onNetworkChanged();
        }
    }

    public void reset() {
        if (socketClient != null) {
            // pendingMessages is still null if setCallback never ran, hence the check.
            if (pendingMessages != null) {
                pendingMessages.clear();
            }
            // stop leaves the client in place for reuse, while disconnect calls release instead.
            socketClient.stop();
        }
    }

    public void disconnect() {
        if (socketClient != null) {
            socketClient.release();
        }
    }

    @Override
    public void onConnected(int id, String s) {
        logger.info("onConnected networkType: " + id + ",ip: " + s);
        if (needsHandshake) {
            needsHandshake = false;
            // The handshake is built from the fixed board id, operation type 1 and resolution
            // 1280x720. It goes straight to the client, without the newline that sendMessage adds.
            WhiteBoardOpMessage whiteBoardOpMessage = new WhiteBoardOpMessage(BOARD_ID, OP_TYPE, RESOLUTION);
            socketClient.sendMessage(whiteBoardOpMessage.toJson());
        }
    }

    @Override
    public void onClosed(int code, String reason) {
        logger.info("onDisconnected code: " + code + ",msg: " + reason);
    }

    @Override
    public void onMessage(String text) {
        try {
            BaseMessage base = JsonUtils.fromJson(text, BaseMessage.class);
            if (base != null) {
                switch (base.getType()) {
                    case 1:
                    case 2:
                        // Types 1 and 2 share this branch. Type 2 forwards the raw JSON text and
                        // leaves the pending list untouched.
                        if (base.getType() == 2) {

                            Message message = Message.obtain();
                            message.what = Event.ON_ANNOTATION_CLEAR_MSG.getValue();
                            message.obj = text;
                            EventDispatcher.getInstance().post(message);
                            return;
                        } else {
                            this.pendingMessages.add(text);
                            if (this.pendingMessages.size() > 0) {
                                Message message = Message.obtain();
                                message.what = (Event.ON_ANNOTATION_MSG_RECV.getValue());
                                // The list object itself becomes the payload, and a new list takes
                                // its place, so later frames never change a list that was already
                                // posted. Each type 1 frame is therefore posted on its own as a
                                // one-element list.
                                message.obj = this.pendingMessages;
                                EventDispatcher.getInstance().post(message);
                                this.pendingMessages = new ArrayList<>();
                            }
                            return;
                        }
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    default:
                        break;
                    case 12:
                        if (!TextUtils.isEmpty(text)) {
                            // Receipt frames are parsed a second time as ReceiptMessage, and only
                            // the cid reaches listeners.
                            ReceiptMessage receipt = JsonUtils.fromJson(text, ReceiptMessage.class);
                            Message message = Message.obtain();
                            message.what = Event.ON_ANNOTATION_MSG_RECEIPT.getValue();
                            message.obj = receipt.getCid();
                            EventDispatcher.getInstance().post(message);
                        }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or posting is logged, and that frame is dropped.
            logger.info("handle annotation data Exception : " + e.getMessage());
        }

    }


}
