/*
 * uploadBitmap stores the latest frame and its slice grid and schedules a redraw. Drawing only
 * happens between start and stop, and not while paused, and stop drops both references.
 * postInvalidate lets these calls come from threads other than the UI thread.
 */
package com.valvirex.android.activity.call.view.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Shows the slices of the last uploaded content frame. A plain view: the slices are drawn
 * scaled into the view, row by row, while the view is started and not paused.
 */
public class ContentFrameView extends View {

  private Bitmap[][] slices;
  private ContentFrame frame;
  private boolean started;
  private boolean paused;
  private final Rect src = new Rect();
  private final Rect dst = new Rect();

  public ContentFrameView(Context context) {
    super(context);
  }

  public void uploadBitmap(ContentFrame cf, Bitmap[][] btms) {
    this.frame = cf;
    this.slices = btms;
    postInvalidate();
  }

  public void start() {
    started = true;
    postInvalidate();
  }

  public void stop() {
    started = false;
    slices = null;
    frame = null;
    postInvalidate();
  }

  public void pause() {
    // No redraw is requested here, and onDraw returns early while paused.
    paused = true;
  }

  public void resume() {
    paused = false;
    postInvalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Copying the fields into locals keeps one pass on a single frame and grid, even if
    // uploadBitmap replaces them mid-draw.
    Bitmap[][] rows = slices;
    ContentFrame f = frame;
    if (!started || paused || rows == null || f == null || f.getMetadata() == null) {
      return;
    }
    InternalContentFrameMetadata m = f.getMetadata();
    // This guard also prevents dividing by zero in the scales below.
    if (m.getWidth() <= 0 || m.getHeight() <= 0) {
      return;
    }
    // For a 1920-wide frame in a 960-pixel view, sx is 0.5, so a slice at column 2 with a slice
    // width of 256 starts at 512, which draws at 256.
    float sx = (float) getWidth() / m.getWidth();
    float sy = (float) getHeight() / m.getHeight();
    for (int row = 0; row < rows.length; row++) {
      if (rows[row] == null) {
        continue;
      }
      for (int col = 0; col < rows[row].length; col++) {
        Bitmap b = rows[row][col];
        // Recycled bitmaps are skipped because drawing them throws.
        if (b == null || b.isRecycled()) {
          continue;
        }
        int left = col * m.getSliceWidth();
        int top = row * m.getSliceHeight();
        src.set(0, 0, b.getWidth(), b.getHeight());
        dst.set((int) (left * sx), (int) (top * sy),
                (int) ((left + b.getWidth()) * sx), (int) ((top + b.getHeight()) * sy));
        canvas.drawBitmap(b, src, dst, null);
      }
    }
  }
}
