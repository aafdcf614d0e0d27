package io.jalrovik.rtc.model.annotation;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawn line of an annotation or whiteboard (message type 1): its id and sequence number, the
 * drawer's id (cid) and its points on a 1000x1000 grid; the first point carries the colour and
 * width, a point of width 0 ends the line.
 */
public class LineMessage extends BaseMessage {
    private String id;
    private long seq;
    private String cid;
    private List<PointInfo> p = new ArrayList<>();

    public LineMessage() {
        super(1);
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() { return id; }
    public long getSeq() { return seq; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public List<PointInfo> getP() { return p; }

    public static class PointInfo {
        private int x;
        private int y;
        private String c;
        private int w;

        public int getX() { return x; }
        public int getY() { return y; }
        public String getC() { return c; }
        public int getW() { return w; }
        public void setX(int x) { this.x = x; }
        public void setY(int y) { this.y = y; }
        public void setC(String c) { this.c = c; }
        public void setW(int w) { this.w = w; }
    }
}
