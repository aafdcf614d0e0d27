/*
 * Receives the bytes read so far, the body's length, and whether reading has finished.
 */
package com.jalrovik.net.client.download;

public interface DownloadProgressListener {

    void onProgress(long progress, long total, boolean done);
}
