/*
 * HandlerLogger posts each log line to a Handler, with the priority in the message's what field
 * and the text in obj. FileLogHandler is a Handler that appends each received line to CSV files in
 * logDir, on its looper's thread. The files are named logs_0.csv, logs_1.csv and so on. Writing
 * moves on to the next number once the newest file reaches maxBytes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HandlerLogger implements LogPrinter {

    static class FileLogHandler extends Handler {

        @NonNull
        private final String logDir;

        /**
         * Compared with the file size before appending, so a file can pass this limit by up to one
         * line.
         */
        private final int maxBytes;

        FileLogHandler(@NonNull Looper looper,
                       @NonNull String logDir,
                       int maxBytes) {
            //noinspection ConstantConditions
            super(LogUtils.checkNotNull(looper));

            this.logDir = LogUtils.checkNotNull(logDir);
            this.maxBytes = maxBytes;
        }

        private void writeLine(@NonNull FileWriter writer, @NonNull String line)
                throws IOException {

            //noinspection ConstantConditions
            LogUtils.checkNotNull(writer);
            LogUtils.checkNotNull(line);

            // No line separator is added, so each text must carry its own.
            writer.append(line);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Expects obj to be a String, as log sends; any other type throws ClassCastException.
            String line = (String) msg.obj;
            FileWriter writer = null;

            // The directory is scanned on every message, costing one exists check per file
            // present.
            File logFile = resolveLogFile(
                    logDir,
                    "logs");

            try {
                // Append mode keeps the lines already in the chosen file.
                writer = new FileWriter(logFile, true);
                writeLine(writer, line);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                // On a write failure the line is lost; closing is still attempted, and a second
                // error is ignored.
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }

        // Picks the last existing log file, or the next free one once it reaches maxBytes
        private File resolveLogFile(@NonNull String storeDir,
                                    @NonNull String prefix) {
            //noinspection ConstantConditions
            LogUtils.checkNotNull(storeDir);
            LogUtils.checkNotNull(prefix);

            File storeDirFile = new File(storeDir);
            if (!storeDirFile.exists()) {
                storeDirFile.mkdirs();
            }

            int i = 0;
            File previous = null;
            File current =
                    new File(storeDirFile,
                            String.format("%s_%s.csv", prefix, i));
            // Example: with logs_0.csv and logs_1.csv present, the loop stops at logs_2.csv,
            // leaving previous as logs_1.csv.
            while (current.exists()) {
                previous = current;
                current =
                        new File(storeDirFile,
                                String.format("%s_%s.csv", prefix, (++i)));
            }

            // logs_1.csv is reused until it reaches maxBytes, then logs_2.csv is started. With no
            // files at all, logs_0.csv is returned.
            if (previous != null) {
                if (previous.length() >= maxBytes)
                    return current;
                else
                    return previous;
            } else {
                return current;
            }
        }
    }

    @NonNull
    private final Handler handler;

    public HandlerLogger(@NonNull Handler handler) {
        this.handler = LogUtils.checkNotNull(handler);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String msg) {
        LogUtils.checkNotNull(msg);
        // The priority goes in what and the text in obj; obtainMessage draws from the shared
        // Message pool.
        handler.sendMessage(handler.obtainMessage(priority, msg));
    }
}
