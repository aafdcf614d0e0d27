/*
 * A drawn line: pen width, ARGB color, owner id and ordered points, with timestamp and finished
 * flag; copy and toJson give other forms.
 */
package com.dalralia.call.manager.annotation;

import android.graphics.Point;

import unnamed.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制的线段
 */
public class Stroke {
    public int width;
    public int color;
    public String ownerId;
    public List<Point> points;
    public long timestamp;
    public boolean finished = false;

    public Stroke(int width, int color, String ownerId) {
        this.width = width;
        this.color = color;
        this.ownerId = ownerId;
        this.points = new ArrayList<>();
    }

    public void addPoint(Point point) {
        this.points.add(point);
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Copies into a new point list but shares the Point objects; timestamp and finished are not
     * carried over.
     */
    public Stroke copy() {
        Stroke stroke = new Stroke(width, color, ownerId);
        stroke.points.addAll(points);
        return stroke;
    }
}
