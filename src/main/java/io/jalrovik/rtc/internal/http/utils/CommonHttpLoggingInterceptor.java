package io.jalrovik.rtc.internal.http.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * The shared logging interceptor, with read and write timeouts (milliseconds) for the calls it
 * logs. OkHttp lets only an application interceptor change them; added as a network interceptor,
 * it logs with the client's timeouts.
 */
public class CommonHttpLoggingInterceptor extends com.jalrovik.net.client.CommonHttpLoggingInterceptor {

    private int readTimeout;
    private int writeTimeout;

    public CommonHttpLoggingInterceptor(Logger logger) {
        super(logger);
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public void setWriteTimeout(int millis) {
        this.writeTimeout = millis;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Chain timed = chain;
        if (chain.connection() != null) {
            return super.intercept(chain);
        }
        if (readTimeout > 0) {
            timed = timed.withReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }
        if (writeTimeout > 0) {
            timed = timed.withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        }
        return super.intercept(timed);
    }
}
