package unnamed;

import android.os.HandlerThread;

import java.io.File;

/** Where the SDK's disk log goes: CSV files in the temporary folder, written on a thread of their own. */
public final class LogEngineFactory {

    private static final int MAX_FILE_BYTES = 500 * 1024;

    private static LogEngineFactory instance;

    private LogAppender appender;

    private LogEngineFactory() {
    }

    public static synchronized LogEngineFactory getInstance() {
        if (instance == null) {
            instance = new LogEngineFactory();
        }
        return instance;
    }

    public synchronized LogAppender getAppender() {
        if (appender == null) {
            HandlerThread thread = new HandlerThread("DiskLogger");
            thread.start();
            String folder = new File(System.getProperty("java.io.tmpdir"), "logger").getAbsolutePath();
            appender = new HandlerLogger(new HandlerLogger.FileLogHandler(thread.getLooper(), folder, MAX_FILE_BYTES));
        }
        return appender;
    }
}
