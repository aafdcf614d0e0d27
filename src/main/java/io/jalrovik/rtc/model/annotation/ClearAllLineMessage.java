package io.jalrovik.rtc.model.annotation;

/**
 * Clears every annotation line.
 */
public class ClearAllLineMessage extends BaseMessage {
    public ClearAllLineMessage() {
        super(2);
    }
}
