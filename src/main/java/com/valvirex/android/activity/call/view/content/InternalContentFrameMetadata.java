/*
 * Carries one content frame's layout, read with getMetadata by ContentFrameView, which scales by
 * width and height and places each slice at its column and row times the slice size.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Frame metadata as received: sequence, frame and slice sizes, and the slices as a map from cell
 * id to the name of the slice's data in ContentFrame.getData().
 */
public class InternalContentFrameMetadata implements Serializable {
  /**
   * A fixed serialVersionUID lets serialized copies stay readable after compatible changes to the
   * fields.
   */
  private static final long serialVersionUID = 4168935128342061197L;

  private long seq;
  private int width;
  private int height;
  private int sliceWidth;
  private int sliceHeight;
  private HashMap<Integer, String> slices;

  public InternalContentFrameMetadata() {
  }

  /**
   * The number fields are copied, and the slices map is copied into a new HashMap, so adding or
   * removing entries on either object leaves the other unchanged. A null map stays null.
   */
  public InternalContentFrameMetadata(InternalContentFrameMetadata m) {
    this.seq = m.seq;
    this.width = m.width;
    this.height = m.height;
    this.sliceWidth = m.sliceWidth;
    this.sliceHeight = m.sliceHeight;
    this.slices = m.slices == null ? null : new HashMap<>(m.slices);
  }

  public long getSeq() {
    return seq;
  }

  public void setSeq(long seq) {
    this.seq = seq;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public int getSliceWidth() {
    return sliceWidth;
  }

  public void setSliceWidth(int sliceWidth) {
    this.sliceWidth = sliceWidth;
  }

  public int getSliceHeight() {
    return sliceHeight;
  }

  public void setSliceHeight(int sliceHeight) {
    this.sliceHeight = sliceHeight;
  }

  /**
   * This returns the held map itself, so a caller's changes to it change this metadata.
   */
  public HashMap<Integer, String> getSlices() {
    return slices;
  }

  public void setSlices(HashMap<Integer, String> slices) {
    this.slices = slices;
  }

  @Override
  public String toString() {
    return "InternalContentFrameMetadata [seq=" + seq + ", width=" + width + ", height=" + height
            + ", sliceWidth=" + sliceWidth + ", sliceHeight=" + sliceHeight + ", slices=" + slices + "]";
  }
}
