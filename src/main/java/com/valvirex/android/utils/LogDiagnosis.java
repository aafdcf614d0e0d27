/*
 * Scans a text file line by line and hands every line containing the marker [DX_LOG] to a
 * LogDxProgress callback with isEnd false, then ends with a call whose isEnd is true. All
 * callbacks run synchronously on the calling thread, and a null path or callback returns with no
 * call at all.
 */
package com.valvirex.android.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对日志进行筛选
 */

public class LogDiagnosis {

    public static final String CharEncoding = "UTF-8";
    /**
     * Brackets are escaped so the pattern matches the literal text [DX_LOG].
     */
    public static final String LOG_PATTERN = "\\[DX_LOG\\]";

    public static void filterLog(String path, LogDxProgress dxProgress) {
        if (path == null || dxProgress == null) {
            return;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(path));
            Pattern pattern = Pattern.compile(LOG_PATTERN);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                // find() searches anywhere in the line, so "12:00 [DX_LOG] start" passes.
                boolean find = matcher.find();
                if (find) {
                    dxProgress.onProgress(line, false);
                }
            }
            // Sent only after the whole file was read. Any exception while opening or reading
            // ends instead with the exception's text as the message.
            dxProgress.onProgress("", true);
        } catch (Exception e) {
            dxProgress.onProgress(String.valueOf(e), true);
        } finally {
            // A failure while closing is ignored, so the end call already made stays the last one.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }

            } catch (IOException e) {
            }
        }
    }

    //进度的回调
    public interface LogDxProgress {
        void onProgress(String msg, boolean isEnd);
    }

}
