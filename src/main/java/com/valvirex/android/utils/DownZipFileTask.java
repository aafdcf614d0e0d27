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
        try {
            return DownloadContactZipFile.unzipToContactFolder(new FileInputStream(paths[0]));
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
