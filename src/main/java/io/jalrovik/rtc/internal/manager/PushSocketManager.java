/*
 * Carries the push socket's traffic in both directions. Outgoing messages reach dispatch as
 * android Messages, are encoded by sendMessage and framed by sendPacket. Incoming binary frames
 * are split by their first byte in onMessage, decoded from JSON and posted to EventDispatcher. The
 * socket callbacks post connect and disconnect events, tell MeetingManager and, on connect, send
 * device info. The realtime timestamp floor in SdkConfigStore is shared by the realtime handler,
 * the ACK and the device info. init must run first: until then socket is null and every public
 * call does nothing.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.observer.EventDispatcher;
import io.jalrovik.rtc.internal.router.MessageRouter;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.socket.WebSocketClient;
import unnamed.JsonUtils;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import okio.ByteString;

public class PushSocketManager extends MessageRouter implements
        WebSocketClient.ConnectionListener {
    /**
     * Second header byte. Outgoing frames always carry it, and incoming non-signaling frames with
     * any other flag are dropped.
     */
    private static final byte FLAG_PLAIN = 0;
    /**
     * Categories are the first byte of a frame. isSignalingCategory marks CONTROL and SIGNALING as
     * sent and received with no header.
     */
    private static final int CATEGORY_REALTIME = 3;
    private static final int CATEGORY_MEETING = 9;
    private static final int CATEGORY_CONTROL = 1;
    private static final int CATEGORY_SIGNALING = 0xe1;
    /**
     * Null until init creates it. Every method that uses it checks for null first.
     */
    private WebSocketClient socket;
    private static final String TAG = "PushManager";
    private final Logger logger = Logger.getLogger(TAG);

    private static class PushHolder {
        /**
         * Class initialisation creates this once, on the first getInstance call.
         */
        private static final PushSocketManager instance = new PushSocketManager();
    }

    public static PushSocketManager getInstance() {
        return PushHolder.instance;
    }

    private static final int CATEGORY_BUSINESS = 2;

    /**
     * Text frames are ignored; only binary frames are handled.
     */
    @Override
    public void onMessage(String text) {
    }

    /**
     * Decodes the payload, raises the stored floor to the newest event timestamp and posts the
     * notification, which may be null if parsing yields null. An empty payload posts nothing, but
     * the ACK is still sent.
     */
    private void handleRealtimeMessage(ByteString data) {
        String text = data.utf8();
        if (!TextUtils.isEmpty(text)) {
            RealtimeNotification notification = JsonUtils.fromJson(text, RealtimeNotification.class);
            if (notification != null && notification.getEvents() != null
                    && notification.getEvents().size() > 0) {

                // Starting from the stored value means the floor never goes down. With a stored
                // 100 and events 90, 150 and 120 it becomes 150.
                long floor = SdkConfigStore.getInstance().getLastTimestamp();
                for (RealtimeNotification.Notification event : notification.getEvents()) {
                    if (event.getTimestamp() > floor) {
                        floor = event.getTimestamp();
                    }
                }
                SdkConfigStore.getInstance().setLastTimestamp(floor);
            }
            // Posted even when the notification has no events.
            Message message = Message.obtain();
            message.what = Event.ON_WS_RECV_RT_MSG.getValue();
            message.obj = notification;
            EventDispatcher.getInstance().post(message);
        }
        // Every realtime frame is acknowledged with the current floor, including an empty one.
        sendAck();
    }

    private void sendAck() {
        // Locale.US keeps the digits ASCII. A floor of 150 gives {"subtype":"ACK", "floor": 150}.
        String ack = String.format(Locale.US, "{\"subtype\":\"ACK\", \"floor\": %d}", SdkConfigStore.getInstance().getLastTimestamp());
        Message message = Message.obtain();
        message.what = Event.ON_MTG_SEND_ACK.getValue();
        message.obj = ack;
        // Goes through the router; dispatch sends ON_MTG_SEND_ACK on CATEGORY_REALTIME.
        sendMessage(message);
    }

    @Override
    public void onConnected(final int networkType, final String ip) {
        Message msg = Message.obtain();
        msg.what = Event.ON_WS_CONNECTED.getValue();
        msg.arg1 = networkType;
        msg.obj = ip;
        EventDispatcher.getInstance().post(msg);

        MeetingManager.getInstance().sendNetworkChanged(networkType, ip);
        sendDeviceInfo(ip);
        notifyConnectState(networkType, ip, 0, "");
    }

    @Override
    public void onClosed(int code, String reason) {
        Message msg = Message.obtain();
        msg.what = Event.ON_WS_DISCONNECTED.getValue();
        msg.arg1 = code;
        msg.obj = reason;
        EventDispatcher.getInstance().post(msg);

        MeetingManager.getInstance().sendNetworkChanged(0, "");
        notifyConnectState(-1, "", code, reason);
    }

    public boolean isConnected() {
        if (socket != null) {
            return socket.isConnected();
        }
        return false;
    }

    /** Connects again, also after release (stopPush) ended the connection on purpose. */
    public void connect() {
        if (socket != null) {
            socket.start();
        }
    }

    /**
     * Delegates to socket.release(), while release() below delegates to socket.stop().
     */
    public void disconnect() {
        if (socket != null) {
            socket.release();
        }
    }

    public void release() {
        if (socket != null) {
            socket.stop();
        }
    }

    /**
     * Signaling categories go out as they are. Others get a two-byte header: category 3 with
     * payload "{}" becomes the bytes 3, 0, '{', '}'.
     */
    private void sendPacket(int category, ByteString data) {
        if (socket == null) {
            return;
        }
        if (isSignalingCategory(category)) {
            socket.sendMessage(data);
        } else {
            // Header: one byte category, one byte flag, then the payload
            byte[] payload = data.toByteArray();
            // Two extra bytes hold the header. flip then limits the buffer to what was written, so
            // ByteString.of copies exactly header plus payload.
            ByteBuffer buffer = ByteBuffer.allocate(payload.length + 2);
            buffer.put((byte) category);
            buffer.put(FLAG_PLAIN);
            buffer.put(payload);
            ((Buffer) buffer).flip();
            socket.sendMessage(ByteString.of(buffer));
        }
    }

    /**
     * Decodes and posts the notification. An empty payload is ignored, and no ACK is sent for this
     * category.
     */
    private void handleBusinessMessage(ByteString data) {
        String text = data.utf8();
        if (!TextUtils.isEmpty(text)) {
            BusinessNotification notification =
                    JsonUtils.fromJson(text, BusinessNotification.class);
            Message message = Message.obtain();
            message.what = Event.ON_WS_RECV_BS_MSG.getValue();
            message.obj = notification;
            EventDispatcher.getInstance().post(message);
        }
    }

    @Override
    public void onMessage(ByteString data) {
        // Masking with 0xff reads the byte as unsigned, so 0xe1 compares as 225 rather than -31. A
        // frame needs at least one byte, and two when it is not signaling, or getByte throws.
        int category = data.getByte(0) & 0xff;
        if (isSignalingCategory(category)) {
            // Signaling frames are passed whole, since they carry no header.
            dispatchPacket(category, data);
        } else {
            byte flag = data.getByte(1);
            if (flag == FLAG_PLAIN) {
                // substring(2) drops the category and flag bytes.
                dispatchPacket(category, data.substring(2));
            }
        }
    }

    /**
     * A category with no case here, CONTROL included, is dropped silently.
     */
    private void dispatchPacket(int category, ByteString data) {
        switch (category) {
            case CATEGORY_REALTIME:
                handleRealtimeMessage(data);
                break;
            case CATEGORY_BUSINESS:
                handleBusinessMessage(data);
                break;
            case CATEGORY_MEETING:
                handleMeetingMessage(data);
                break;
            case CATEGORY_SIGNALING:
                // Raw signaling bytes go to MeetingManager undecoded.
                MeetingManager.getInstance().sendRecvSig(data.toByteArray());
                break;
        }
    }

    private void handleMeetingMessage(ByteString data) {
        String text = data.utf8();
        if (!TextUtils.isEmpty(text)) {
            MeetingMsgNotification notification =
                    JsonUtils.fromJson(text, MeetingMsgNotification.class);
            Message message = Message.obtain();
            message.what = Event.ON_WS_RECV_CALL_MEETING.getValue();
            message.obj = notification;
            EventDispatcher.getInstance().post(message);
        }
    }

    /**
     * Builds a flat map of strings, including the stored floor as text. Serialised to JSON, it is
     * queued as ON_MTG_SEND_MSG, which dispatch sends on the realtime category.
     */
    private void sendDeviceInfo(String ip) {
        Map<String, String> info = new HashMap<>();
        info.put("innerIp", ip);
        long floor = SdkConfigStore.getInstance().getLastTimestamp();
        info.put("floor", String.valueOf(floor));
        info.put("hwVersion", Build.MANUFACTURER + Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("appType", "SDK");
        info.put("sysType", "android");
        info.put("location", "China");
        info.put("longitude", "");
        info.put("latitude", "");
        String locale = Locale.getDefault().toString();
        // Turns "en_US" into "en-US".
        locale = locale.replace("_", "-");
        info.put("locale", locale);
        info.put("version", "1.0");

        String data = JsonUtils.toJson(info);

        Message message = Message.obtain();
        message.what = Event.ON_MTG_SEND_MSG.getValue();
        message.obj = data;
        sendMessage(message);
    }

    /**
     * A String is sent as UTF-8, a ByteString as it is and a byte[] wrapped. Any other object is
     * serialised to JSON first.
     */
    private void sendMessage(int category, Object message) {
        logger.info("sendMessage,  category : " + category + ", message : " + message);
        if (message instanceof String) {
            sendPacket(category, ByteString.encodeUtf8((String) message));
        } else if (message instanceof ByteString) {
            sendPacket(category, (ByteString) message);
        } else if (message instanceof byte[]) {
            sendPacket(category, ByteString.of((byte[]) message));
        } else {
            sendPacket(category, ByteString.encodeUtf8(JsonUtils.toJson(message)));
        }
    }

    @Override
    protected void dispatch(Message msg) {
        Event e = Event.valueOf(msg.what);
        switch (e) {
            case ON_MTG_SEND_ACK:
                sendMessage(CATEGORY_REALTIME, msg.obj);
                break;
            case ON_MTG_SEND_MSG:
                sendMessage(CATEGORY_REALTIME, msg.obj);
                break;
            case ON_MTG_SEND_SIG:
                sendMessage(CATEGORY_SIGNALING, msg.obj);
                break;
        }
    }

    /**
     * Only the first call builds the socket, with reconnect enabled, and registers this as its
     * listener; later calls change nothing.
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
     * Ignored before init, because the socket does not exist yet.
     */
    public void setCallback(SocketUri callback) {
        if (socket != null) {
            socket.setSocketUri(callback);
        }
    }

    private void notifyConnectState(int networkType, String ip, int code, String reason) {
        ConnectState state = new ConnectState();
        state.networkType = networkType;
        state.ipAddress = ip;
        state.code = code;
        state.reason = reason;
        // enable is true only when an IP is known, so a close, which passes "", always reports
        // false.
        state.enable = !TextUtils.isEmpty(ip);
        Message message = Message.obtain();
        message.what = Event.MEETING_WS_CONNECT_STATE.getValue();
        message.obj = state;
        EventDispatcher.getInstance().post(message);
    }

    /**
     * Frames of these categories carry no category or flag header in either direction.
     */
    private boolean isSignalingCategory(int category) {
        return category == CATEGORY_CONTROL ||
                category == CATEGORY_SIGNALING;
    }
}
