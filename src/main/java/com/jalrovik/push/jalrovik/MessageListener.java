package com.jalrovik.push.jalrovik;

import okio.ByteString;

/**
 * 接听 websocket 的消息
 */
public interface MessageListener {

    /**
     * 收到文本消息
     * @param text
     */
    void onText(String text);

    /**
     * Binary frames arrive here as an okio ByteString, separately from the text frames delivered
     * to onText.
     */
    void onBytes(ByteString bytes);

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    /**
     * 发送文本消息
     * @param msg
     */
    void sendText(String msg);

    void onStatus(int code, String reason);

}
