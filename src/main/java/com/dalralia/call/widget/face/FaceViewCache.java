/*
 * Keeps FaceView instances in a two-level map: participant id first, then face id. Both put
 * methods create a participant's inner map on first use, and a face id that is already stored gets
 * replaced. Lookups give null for a participant that has no entry, and clear drops every
 * participant at once.
 */
package com.dalralia.call.widget.face;

import android.util.LongSparseArray;

import java.util.List;

/**
 * face view cache
 */
public class FaceViewCache {

    /**
     * Map<participantId, Map<faceId, View>>
     */
    private LongSparseArray<LongSparseArray<FaceView>> faceViews = new LongSparseArray<>();

    public FaceViewCache() {

    }

    /**
     * Returns the stored inner map itself, so a caller's changes to it also change the cache.
     * Returns null when the participant has no entry.
     */
    public LongSparseArray<FaceView> getFaceViews(long participantId) {
        return this.faceViews.get(participantId);
    }

    /**
     * True only when both the participant level and the face level hold an entry.
     */
    public boolean containsFaceView(long participantId, long faceId) {
        return faceViews.get(participantId) != null && faceViews.get(participantId).get(faceId) != null;
    }

    /**
     * The key comes from faceView.getFaceId(), so a second view with the same face id overwrites
     * the first.
     */
    public void putFaceView(long participantId, FaceView faceView) {
        LongSparseArray<FaceView> subFaceViews = faceViews.get(participantId);
        if (subFaceViews == null) {
            subFaceViews = new LongSparseArray<>();
            subFaceViews.put(faceView.getFaceId(), faceView);
            faceViews.put(participantId, subFaceViews);
        } else {
            subFaceViews.put(faceView.getFaceId(), faceView);
        }
    }

    /**
     * An empty list still creates an empty inner map, so getFaceViews then returns non-null for
     * this participant.
     */
    public void putFaceViews(long participantId, List<FaceView> faceViews) {
        LongSparseArray<FaceView> subFaceViews = this.faceViews.get(participantId);
        if (subFaceViews == null) {
            subFaceViews = new LongSparseArray<>();
            this.faceViews.put(participantId, subFaceViews);
        }
        for (FaceView faceView : faceViews) {
            subFaceViews.put(faceView.getFaceId(), faceView);
        }
    }

    public FaceView getFaceView(long participantId, long faceId) {
        return faceViews.get(participantId) == null ? null : faceViews.get(participantId).get(faceId);
    }

    public void clear() {
        faceViews.clear();
    }
}
