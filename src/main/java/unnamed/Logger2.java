package unnamed;

public interface Logger2 {
     void log(@androidx.annotation.h0 Object message);
     void logFormatted(@androidx.annotation.g0 String messageFormat, @androidx.annotation.h0 Object... args);
     void logThrowable(@androidx.annotation.h0 Throwable throwable, @androidx.annotation.g0 String messageFormat, @androidx.annotation.h0 Object... args);
     void logEvent(@androidx.annotation.g0 LogSink event);
}
