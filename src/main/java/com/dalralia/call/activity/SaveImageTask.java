/*
 * Saves a Bitmap from ImageViewerActivity as a JPEG off the main thread, then shows the outcome in
 * a toast. doInBackground writes the file under DCIM/nemo, asks the media scanner to index it, and
 * adds it to the MediaStore. It returns the absolute path, or null on failure. onPostExecute turns
 * that value into a saved message or a failed message.
 */
package com.dalralia.call.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.log.L;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.valvirex.android.R;
import com.jalrovik.common.widget.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SaveImageTask extends AsyncTask<Void, Void, String> {
  final ImageViewerActivity activity;
  final Bitmap bitmap;

  SaveImageTask(ImageViewerActivity activity, Bitmap bitmap) {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  @Override
  protected String doInBackground(Void... params) {
    File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    File dir = new File(root, "nemo");
    if (!dir.exists()) {
      dir.mkdir();
    }
    String path;
    // Names have one-second resolution, so two saves in the same second write to the same file
    // name.
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    String timestamp = format.format(new Date());
    String name = String.format("exports_%s.jpg", timestamp);
    File file = new File(dir, name);
    try {
      try (FileOutputStream out = new FileOutputStream(file)) {
        // JPEG at quality 80; the try-with-resources closes the stream even if compress throws.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
      }
      path = file.getAbsolutePath();

      Context context = activity.getApplicationContext();
      MediaScannerConnection.scanFile(context, new String[] { path }, null, null);

      ContentResolver cr = activity.getContentResolver();
      String result = MediaStore.Images.Media.insertImage(cr, path, name, "exported by nemo");
      // A null from insertImage counts as failure, even though the file was already written and
      // sent to the scanner.
      if (result == null) {
        return null;
      }
      L.i(result);
    } catch (IOException e) {
      L.e("failed to save photo to local", e);
      return null;
    }
    return path;
  }

  @Override
  protected void onPostExecute(String result) {
    String msg;
    if (result == null) {
      msg = activity.getString(R.string.local_save_failed);
    } else {
      // The saved message includes the absolute path of the written file.
      msg = activity.getString(R.string.local_saved, result);
    }

    ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);
  }
}
