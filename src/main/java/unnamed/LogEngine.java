/*
 * Holds one eagerly created LogEngine whose appender, a LogcatLogger, is built with it and never
 * replaced.
 */
package unnamed;

/** Where the SDK's debug log goes: logcat. */
public final class LogEngine {

    private static final LogEngine INSTANCE = new LogEngine();

    private final LogAppender appender = new LogcatLogger();

    private LogEngine() {
    }

    public static LogEngine getInstance() {
        return INSTANCE;
    }

    public LogAppender getAppender() {
        return appender;
    }
}
