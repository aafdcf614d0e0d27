package io.jalrovik.rtc.model.annotation;

/**
 * Opens a board: its id, the mode and the resolution ("1280x720"); the server's answer carries the
 * board's url.
 */
public class WhiteBoardOpMessage extends BaseMessage {
    private String id;
    private int mode;
    private String res;
    private String url;

    public WhiteBoardOpMessage(String id, int mode, String res) {
        super(0);
        this.id = id;
        this.mode = mode;
        this.res = res;
    }

    public String getUrl() {
        return url;
    }
}
