/*
 * Describes a content frame: its sequence number, full size, slice size and a list of slice
 * entries. The constructor that takes InternalContentFrameMetadata copies the scalar fields and
 * turns that object's slice-number-to-name map into this list.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ContentFrameMetadata implements Serializable {
  private static final long serialVersionUID = -2891929702959990009L;

  private long seq;

  private int width;
  private int height;
  private int sliceWidth;
  private int sliceHeight;

  /**
   * Each entry pairs a cell id with a slice file name, as filled by the converting constructor.
   */
  private ArrayList<ContentSliceInfo> slices;

  public ContentFrameMetadata() {
  }

  public int getHeight() {
    return height;
  }

  public long getSeq() {
    return seq;
  }

  public int getSliceHeight() {
    return sliceHeight;
  }

  public int getSliceWidth() {
    return sliceWidth;
  }

  public ArrayList<ContentSliceInfo> getSlices() {
    return slices;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setSeq(long seq) {
    this.seq = seq;
  }

  public void setSliceHeight(int sliceHeight) {
    this.sliceHeight = sliceHeight;
  }

  public void setSliceWidth(int sliceWidth) {
    this.sliceWidth = sliceWidth;
  }

  public void setSlices(ArrayList<ContentSliceInfo> slices) {
    this.slices = slices;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  public String toString() {
    return "ContentFrameMetadata [seq=" + seq + ", width=" + width + ", height=" + height
            + ", sliceWidth=" + sliceWidth + ", sliceHeight=" + sliceHeight + ", slices=" + slices
            + "]";
  }

  /**
   * mde.getSlices() must be non-null. The list order follows the map's iteration order.
   */
  public ContentFrameMetadata(InternalContentFrameMetadata mde) {
    this.seq = mde.getSeq();

    this.width = mde.getWidth();
    this.height = mde.getHeight();

    this.sliceWidth = mde.getSliceWidth();
    this.sliceHeight = mde.getSliceHeight();

    slices = new ArrayList<ContentSliceInfo>();
    Map<Integer, String> ms = mde.getSlices();

    Iterator<Map.Entry<Integer, String>> it = ms.entrySet().iterator();
    while (it.hasNext()) {
      // Each entry becomes one ContentSliceInfo. For example, entry 3→"s3" yields cellId 3 and
      // fileName "s3".
      Map.Entry<Integer, String> item = it.next();
      Integer key = item.getKey();
      String value = item.getValue();

      ContentSliceInfo csi = new ContentSliceInfo();
      csi.setCellId(key);
      csi.setFileName(value);
      slices.add(csi);
    }

  }
}
