/*
 * Holds one shared-content frame: its metadata plus a map from slice name to slice bytes.
 * checkValid tests that every slice named in the metadata has bytes, and the copy constructor
 * duplicates the metadata and the map.
 */
package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;

public class ContentFrame implements Serializable, Cloneable {

  private static final long serialVersionUID = 2901564874409054563L;

  private InternalContentFrameMetadata metadata;

  private HashMap<String, byte[]> data;

  public ContentFrame() {
  }

  /**
   * Returns false when the metadata or its slice map is missing, or when any named slice has no
   * entry. For example, slices {0:"a", 1:"b"} with only "a" present give false. data must be
   * non-null once slices exist.
   */
  public boolean checkValid() {
    if (metadata == null || metadata.getSlices() == null)
      return false;

    Collection<String> slices = metadata.getSlices().values();
    for (String sliceName : slices) {
      if (data.get(sliceName) == null)
        return false;
    }

    return true;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // A shallow copy, so the clone shares the metadata object and the map.
    return super.clone();
  }

  public HashMap<String, byte[]> getData() {
    return data;
  }

  public InternalContentFrameMetadata getMetadata() {
    return metadata;
  }

  public void setData(HashMap<String, byte[]> data) {
    this.data = data;
  }

  public void setMetadata(InternalContentFrameMetadata metadata) {
    this.metadata = metadata;
  }

  @Override
  public String toString() {
    return "ContentFrame [metadata=" + metadata + ", data=" + data + "]";
  }

  public ContentFrame(ContentFrame f) {
    this.metadata = new InternalContentFrameMetadata(f.getMetadata());
    // HashMap.clone is shallow, so both frames share the same byte arrays. f's data must be
    // non-null.
    this.data = (HashMap<String, byte[]>) f.getData().clone();
  }

}
