package io.jalrovik.rtc.model.annotation;

/**
 * Confirms that the annotation message with this chat id arrived.
 */
public class ReceiptMessage extends BaseMessage {
    private String cid;

    public ReceiptMessage(String cid) {
        super(12);
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }
}
