/*
 * Turns a contact zip into files in the "contact" folder of external storage. doInBackground reads
 * the response body off the main thread and hands it to unzipToContactFolder, and onPostExecute
 * passes the result to the callback on the main thread. DownZipFileTask uses the same static unzip
 * with a file stream.
 */
package com.valvirex.android.utils;

import android.log.L;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

/**
 * Unpacks a downloaded contact zip into the contact folder on external storage, where
 * InsertContactDataToDB reads its JSON files; reports the outcome to the callback.
 */
class DownloadContactZipFile extends AsyncTask<ResponseBody, Integer, Boolean> {

    private static final String TAG = "DownloadContactZipFile";

    private final HotFixUtils.HotFixTaskCallback callback;

    DownloadContactZipFile(HotFixUtils.HotFixTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(ResponseBody... params) {
        // The whole body is read before anything is unzipped.
        byte[] bytes;
        try {
            bytes = params[0].bytes();
        } catch (IOException e) {
            e.printStackTrace();
            // If the body cannot be read, nothing is unzipped and the callback gets false.
            return false;
        }
        return unzipToContactFolder(new ByteArrayInputStream(bytes));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onFinish(result);
    }

    /** Writes each file of the zip into the contact folder, replacing older copies. */
    static boolean unzipToContactFolder(InputStream zipStream) {
        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "contact");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            L.e(TAG, "cannot create " + folder);
            return false;
        }
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(zipStream)) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                // Any folders in the entry name are dropped, so every file lands straight in the
                // contact folder, and a later entry with the same file name overwrites an earlier
                // one.
                File out = new File(folder, new File(entry.getName()).getName());
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read stops at the end of the current entry, so each output file gets only
                    // that entry's bytes.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            L.e(TAG, "unzip failed: " + e);
            // Files written before the error stay in the folder.
            return false;
        }
    }
}
