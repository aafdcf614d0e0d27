/*
 * Zips files into one archive on AsyncTask's background thread, then reports the result to a
 * TaskCallBack on the main thread. Each file is stored under its bare name. A failure or a
 * cancellation stops the task, and the partial zip is left on disk.
 */
package android.log.upload;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips the given files, each under its own name, into the zip file, then reports to the callback
 * on the main thread.
 */
public class ZipTask extends AsyncTask<File, Void, Boolean> {

    private final Logger LOGGER = Logger.getLogger("ZipTask");
    private final TaskCallBack callBack;
    private final File zipFile;

    public ZipTask(TaskCallBack callBack, File zipFile) {
        this.callBack = callBack;
        this.zipFile = zipFile;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        byte[] buffer = new byte[8192];
        // FileOutputStream truncates an existing zip, so each run starts the archive from empty.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                // Cancellation is checked once per file. When it is cancelled, AsyncTask skips
                // onPostExecute, so the callback hears nothing.
                if (isCancelled()) {
                    return false;
                }
                // Only the bare name is used, so two files with the same name make ZipOutputStream
                // throw a duplicate-entry ZipException, which ends up in the catch below.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "zip log files failure: " + e.getMessage(), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callBack == null) {
            return;
        }
        // Treats a null result as a failure.
        if (Boolean.TRUE.equals(success)) {
            callBack.onTaskSuccess();
        } else {
            callBack.onTaskFail();
        }
    }
}
