/*
 * Turns remote annotation messages into strokes drawn on a PaletteView, and turns local strokes
 * back into messages. Incoming lines may arrive whole or in fragments. Fragments are held in
 * pendingLines, keyed by sequence number, until a closing fragment arrives; the line is then
 * merged, scaled to the view's current size and drawn. Coordinates travel normalised to a 0–1000
 * range, and widths are scaled by the view's line width rate.
 */
package com.dalralia.call.manager.annotation;

import android.graphics.Color;
import android.graphics.Point;
import android.log.L;
import android.util.LongSparseArray;

import androidx.annotation.Nullable;

import unnamed.CollectionUtil;
import com.dalralia.call.widget.annotation.PaletteView;

import io.jalrovik.rtc.model.annotation.LineMessage;

import unnamed.JsonUtils;

import java.util.List;

/**
 * 解析标注数据
 */
public class PalettePresenter {

    private static final String TAG = "PalettePresenter";
    private PaletteView paletteView;
    /**
     * Partial lines waiting for their remaining points, keyed by message seq; an entry is removed
     * once its closing fragment has been drawn.
     */
    private LongSparseArray<LineMessage> pendingLines;
    private boolean drawEnabled;


    public PalettePresenter(PaletteView paletteView) {
        this.paletteView = paletteView;
        pendingLines = new LongSparseArray<>();
    }

    public void setLineWidth(float rat) {
        // Calls the width setter again with the current width so that it runs with the new rate in
        // place.
        paletteView.setLineWidthRate(rat);
        paletteView.setFrontPenWidth(paletteView.getFrontPenWidth());
    }


    public boolean isDrawEnabled() {
        return drawEnabled;
    }

    /**
     * 根据LineMessage消息构建一条线
     */
    @Nullable
    private Stroke buildLine(LineMessage lineMessage) {
        // A line needs at least two points; anything shorter yields null instead of a stroke.
        if (lineMessage == null || lineMessage.getP() == null || lineMessage.getP().size() < 2) {
            L.i(TAG,"not a complete line");
            return null;
        }

        LineMessage.PointInfo first = lineMessage.getP().get(0);
        String color = first.getC();
        // "#RRGGBBAA" 转为 "#AARRGGBB"
        if (first.getC().length() == 9) {
            color = first.getC().substring(1, 7);
            color = String.format("#%s%s", first.getC().substring(7), color);
        }

        // A two-character color value is treated as fully transparent.
        if (first.getC().length() == 2) {
            color = "#00000000";
        }
        // Falls back to blue when the color string cannot be parsed.
        int colorValue = Color.parseColor(PaletteView.COLOR_BLUE);
        try {
            colorValue = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "parse color error, color:" + color + ",msg:" + e.getMessage());
        }
        int rawLineWidth = first.getW();
        // Width is scaled by the view's rate and truncated, so raw 4 at rate 1.5 gives 6.
        int lineWidth = (int) (rawLineWidth * paletteView.getLineWidthRate());
        Stroke stroke = new Stroke(lineWidth, colorValue, lineMessage.getCid());
        for (LineMessage.PointInfo pointInfo : lineMessage.getP()) {
            // Points arrive in thousandths of the view size: x=500 on a 1080-pixel-wide view maps
            // to 540.
            Point pt = new Point((int) (pointInfo.getX() / 1000f * paletteView.getWidth()), (int) (pointInfo.getY()
                    / 1000f * paletteView.getHeight()));
            stroke.addPoint(pt);
        }

        return stroke;
    }


    public void setDrawEnabled(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
    }

    public float getLineWidthRate() {
        return paletteView.getLineWidthRate();
    }

    /**
     * Builds the outgoing form of a local stroke, the inverse of buildLine: x=540 on a 1080-wide
     * view becomes 500. Color and width go on the first point only, and the last point gets width
     * 0 as the end marker, so a one-point stroke carries color but width 0.
     */
    public LineMessage toLineMessage(Stroke stroke) {
        LineMessage lineMessage = new LineMessage();
        lineMessage.setType(1);
        lineMessage.setCid(stroke.ownerId);
        for (int i = 0; i < stroke.points.size(); i++) {
            Point pt = stroke.points.get(i);
            LineMessage.PointInfo pointInfo = new LineMessage.PointInfo();
            pointInfo.setX((int) (pt.x * 1000f / paletteView.getWidth()));
            pointInfo.setY((int) (pt.y * 1000f / paletteView.getHeight()));
            if (i == 0) {
                pointInfo.setC(toColorHex(stroke.color, stroke.width));
                pointInfo.setW(stroke.width);
            }

            if (i == stroke.points.size() - 1) {
                pointInfo.setW(0);
            }
            lineMessage.getP().add(pointInfo);
        }

        return lineMessage;
    }

    /**
     * Drops the first two hex digits of the ARGB string and appends an alpha chosen by pen width:
     * eraser 00, large 80, any other ff. For 0xFF3366FF at another width this gives "#3366ffff",
     * the RGBA order that buildLine turns back into ARGB.
     */
    private String toColorHex(int color, int width) {
        String colorHex = Integer.toHexString(color);
        if (color == 0) {
            colorHex = "00000000";
        }
        if(width == PaletteView.ERASER_WIDTH){
            return "#" + colorHex.substring(2) + "00";
        }
        if(width == PaletteView.WIDTH_LARGE){
            return "#" + colorHex.substring(2) + "80";
        }

        return "#" + colorHex.substring(2) + "ff";
    }

    /**
     * 历史线段
     */
    public void onHistoryMessages(List<LineMessage> messages) {
        // Replays stored lines in list order through the same fragment handling as live messages.
        if (CollectionUtil.isEmpty(messages)) {
            L.i(TAG,"messages is empty list");
            return;
        }
        for (LineMessage lineMessage : messages) {
            onLineMessage(lineMessage);
        }
    }


    /**
     * Reassembles fragmented lines, using the first point's width as a marker: positive opens a
     * line, negative continues it, zero ends it. A message with two or more points whose last
     * point has width 0 is terminal. A positive-width message that is also terminal is therefore
     * drawn at once and never touches pendingLines.
     */
    public void onLineMessage(LineMessage lineMessage) {
        if (lineMessage == null || CollectionUtil.isEmpty(lineMessage.getP())) {
            L.i(TAG, "message is null or point is empty!");
            return;
        }

        LineMessage integratedMessage = pendingLines.get(lineMessage.getSeq());

        LineMessage.PointInfo first = lineMessage.getP().get(0);
        if (first.getW() > 0) {
            LineMessage.PointInfo last = lineMessage.getP().get(lineMessage.getP().size() - 1);
            if (lineMessage.getP().size() >= 2 && last.getW() == 0) {
                Stroke stroke = buildLine(lineMessage);
                paletteView.drawRemoteLine(stroke);
            } else if (integratedMessage == null) {
                // An open line is parked until its later fragments arrive; a second head with the
                // same seq is ignored, and the first one is kept.
                pendingLines.put(lineMessage.getSeq(), lineMessage);
            } else {
                L.i(TAG,"receive repeat line head , seq:" + lineMessage.getSeq());
            }
        } else if (first.getW() < 0) {
            LineMessage.PointInfo last = lineMessage.getP().get(lineMessage.getP().size() - 1);
            if (lineMessage.getP().size() >= 2 && last.getW() == 0) {
                // A continuation that ends the line is appended to the parked head, the whole line
                // is drawn, and its seq entry is removed.
                if (integratedMessage != null) {
                    integratedMessage.getP().addAll(lineMessage.getP());
                    // The merged line takes the final fragment's cid only when that fragment's id
                    // equals the head's.
                    if (lineMessage.getSeq() == integratedMessage.getSeq() && lineMessage.getId().equals(integratedMessage.getId())) {
                        integratedMessage.setCid(lineMessage.getCid());
                    }
                    Stroke stroke = buildLine(integratedMessage);
                    paletteView.drawRemoteLine(stroke);
                    pendingLines.remove(lineMessage.getSeq());
                } else {
                    L.i(TAG,"receive not head foot line, seq:" + lineMessage.getSeq());
                }
            } else {
                if (integratedMessage != null) {
                    // A middle fragment only extends the parked head; without a head it is
                    // dropped.
                    integratedMessage.getP().addAll(lineMessage.getP());
                } else {
                    L.i(TAG,"receive not head middle line, seq:" + lineMessage.getSeq());
                }
            }
        } else {
            // A fragment starting with width 0 ends the line: its points are appended, the whole
            // line is drawn and the entry is removed; without a head it is dropped.
            if (integratedMessage != null) {
                integratedMessage.getP().addAll(lineMessage.getP());
                Stroke stroke = buildLine(integratedMessage);
                paletteView.drawRemoteLine(stroke);
                pendingLines.remove(lineMessage.getSeq());
            } else {
                L.i(TAG,"receive not head foot line, seq:" + lineMessage.getSeq());
            }
        }

    }

    /**
     * Each JSON string is parsed to a LineMessage and fed through onLineMessage; strings that
     * parse to null are skipped.
     */
    public void onJsonMessages(List<String> messages) {
        if (CollectionUtil.isEmpty(messages)) {
            L.i(TAG,"messages is empty list");
            return;
        }
        for (String msg : messages) {
            LineMessage lineMessage = JsonUtils.fromJson(msg, LineMessage.class);
            if (lineMessage != null) {
                onLineMessage(lineMessage);
            }
        }
    }
}
