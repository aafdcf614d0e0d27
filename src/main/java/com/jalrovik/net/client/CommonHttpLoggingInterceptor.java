/*
 * Wraps OkHttp's HttpLoggingInterceptor and cuts each log line it produces to a length limit
 * before it reaches the logger. The limit used depends on whether the line belongs to a request or
 * a response. intercept hands the whole chain to the wrapped interceptor, so the set level decides
 * which lines appear.
 */
package com.jalrovik.net.client;

import android.log.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's logging interceptor with a length limit for the request lines and one for the
 * response lines.
 */
public class CommonHttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;
    private int requestLogLimit = Integer.MAX_VALUE;
    private int responseLogLimit = Integer.MAX_VALUE;
    /**
     * Kept per thread so that calls on different threads do not mix. Lines starting "--> " mark a
     * request and lines starting "<-- " mark a response, and lines in between keep the last mark.
     */
    private final ThreadLocal<Boolean> inResponse = new ThreadLocal<>();

    public CommonHttpLoggingInterceptor() {
        this(message -> L.i("RestApi", message));
    }

    public CommonHttpLoggingInterceptor(Logger logger) {
        delegate = new HttpLoggingInterceptor(message -> {
            if (message.startsWith("--> ")) {
                inResponse.set(false);
            } else if (message.startsWith("<-- ")) {
                inResponse.set(true);
            }
            // Before any marker on a thread the value is null, which counts as a request. Example:
            // with responseLogLimit 20, a 50-character response line is logged as its first 20
            // characters.
            int limit = Boolean.TRUE.equals(inResponse.get()) ? responseLogLimit : requestLogLimit;
            logger.log(message.length() > limit ? message.substring(0, limit) : message);
        });
    }

    public void setLevel(Level level) {
        // The two enums share constant names, so valueOf maps one to the other by name.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    public void setRequestLogLimit(int limit) {
        requestLogLimit = limit;
    }

    public void setResponseLogLimit(int limit) {
        responseLogLimit = limit;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
