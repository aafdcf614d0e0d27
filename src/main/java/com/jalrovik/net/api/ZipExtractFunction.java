/*
 * Extracts a zip archive streamed from an HTTP response body into targetDir, and can be used as an
 * RxJava Function in a map step. Entries are read in stream order. Names containing "../", or
 * names whose canonical path falls outside targetDir, are skipped. Directory entries are made with
 * mkdirs and file entries are written out in full. apply returns true once the loop finishes and
 * false after any IOException. In both cases it closes the zip stream and the response body.
 */
package com.jalrovik.net.api;

import android.log.L;

import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

public class ZipExtractFunction implements Function<ResponseBody, Boolean> {
    private static final String TAG = "SaveContactFileFunction";

    /**
     * The root that every entry name is resolved against and that isInsideTargetDir checks
     * against.
     */
    private File targetDir;

    public ZipExtractFunction(File path) {
        this.targetDir = path;
    }

    @Override
    public Boolean apply(ResponseBody response) throws Exception {
        // Stays false unless the loop completes, so an IOException from any entry, including one
        // from the canonical-path check, makes the result false. A non-IO exception propagates
        // after the finally block.
        boolean result = false;
        ZipInputStream zis = null;
        try {
            response.contentLength();

            zis = new ZipInputStream(response.byteStream());

            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                L.i(TAG, "entry name is :" + entryName);
                // Textual reject: a name such as "a/../../x" is dropped here. Names that pass are
                // still checked against canonical paths below.
                if (entryName.contains("../")) {
                    L.e("found no secure zip file path!");
                    continue;
                }
                if (!zipEntry.isDirectory()) {
                    // this is a file.
                    File entry =
                            new File(targetDir, entryName.substring(0, entryName.length()));
                    if (!isInsideTargetDir(entry)) {
                        L.e("found no secure zip file path!");
                        continue;
                    }
                    L.i(TAG, "file=" + entry.toString());
                    // createNewFile throws an IOException when the parent directory does not
                    // exist, which ends the whole extraction with false. So a file's directory
                    // must already exist or come earlier in the archive.
                    if (!entry.exists()) {
                        boolean res = entry.createNewFile();
                        L.i(TAG, "create result:" + res);
                    }

                    // FileOutputStream truncates an existing file, so an entry replaces whatever
                    // was at that path.
                    FileOutputStream fos = new FileOutputStream(entry);
                    try {
                        byte[] buffer = new byte[1024];

                        int count;

                        // read returns -1 at the end of the current entry, so this copies only
                        // this entry's bytes, up to 1024 at a time.
                        while ((count = zis.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                } else {
                    // that is a directory.
                    File dir = new File(targetDir, entryName.substring(0, entryName.length()));
                    if (!isInsideTargetDir(dir)) {
                        L.e("found no secure zip file path!");
                        continue;
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                        L.i(TAG, "dir:" + entryName);
                    }
                }

                // Skips any unread data of this entry so that getNextEntry starts at the next
                // header.
                zis.closeEntry();
            }

            zis.close();

            result = true;
        } catch (IOException e) {
            L.e(TAG, e.getMessage());
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    L.e(TAG, e.getMessage());
                }
            }
            // Closed on success, on IOException and when another exception propagates, since it
            // sits in finally.
            response.close();
        }

        return result;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a file is accepted only if it equals
     * targetDir or starts with targetDir plus a separator. With base /data/out, /data/out/a passes
     * but /data/outside fails.
     */
    private boolean isInsideTargetDir(File file) throws IOException {
        String basePath = targetDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }
}
