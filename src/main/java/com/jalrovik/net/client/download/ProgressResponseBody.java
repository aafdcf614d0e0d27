/*
 * Wraps a response body so that each read reports progress. Length and type come from the wrapped
 * body. source() lazily wraps the wrapped body's stream in a counting source and buffers it once.
 * Each read adds the bytes received to a running total and calls the listener.
 */
package com.jalrovik.net.client.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {

    private BufferedSource bufferedSource;
    private final ResponseBody responseBody;
    private final DownloadProgressListener listener;

    ProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public BufferedSource source() {
        // Cached so every source() call returns the same stream; bytes are counted once and the
        // wrapped body's source is requested only once.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The total is -1 when the length is unknown. A 1000-byte body read in chunks of
                // 600 and 400 reports (600,1000,false), (1000,1000,false), then (1000,1000,true)
                // on the final -1 read.
                listener.onProgress(
                        totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
