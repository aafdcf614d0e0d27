package com.valvirex.android.activity.call.view.content;

import java.io.Serializable;

/**
 * One slice of a content frame: the cell it fills and the name of its data.
 */
public class ContentSliceInfo implements Serializable {
  private static final long serialVersionUID = -6120458961153927401L;

  private Integer cellId;
  private String fileName;

  public Integer getCellId() {
    return cellId;
  }

  public void setCellId(Integer cellId) {
    this.cellId = cellId;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  @Override
  public String toString() {
    return "ContentSliceInfo [cellId=" + cellId + ", fileName=" + fileName + "]";
  }
}
