package android.log;

/** A sink that takes the lines of {@link L} once the SDK has set it up. */
public interface ISdkLog {

    void log(LogLevel logLevel, String msg);
}
