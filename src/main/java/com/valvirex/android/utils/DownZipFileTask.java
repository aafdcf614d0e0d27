package com.valvirex.android.utils;

import android.log.L;
import android.os.AsyncTask;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Unpacks a contact zip already on the device (its path) into the contact folder; reports the
 * outcome to the callback.
 */
class DownZipFileTask extends AsyncTask<String, Integer, Boolean> {

    private final HotFixUtils.HotFixTaskCallback callback;

    DownZipFileTask(HotFixUtils.HotFixTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... paths) {
        try (FileInputStream in = new FileInputStream(paths[0])) {
            return DownloadContactZipFile.unzipToContactFolder(in);
        } catch (IOException e) {
            L.e("DownZipFileTask", "cannot open " + paths[0] + ": " + e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onFinish(result);
    }
}
