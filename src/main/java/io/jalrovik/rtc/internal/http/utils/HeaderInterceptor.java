/*
 * Adds a fixed set of headers to every outgoing OkHttp request: the user-agent value given at
 * construction, JSON content and accept types, a client type, a bearer token and the default
 * locale as a language tag.
 */
package io.jalrovik.rtc.internal.http.utils;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private String accessToken;
    private String userAgent;

    private final static String USER_AGENT_HEADER = "n-ua";   // user-agent
    private final static String CONTENT_TYPE_HEADER = "Content-Type";
    private final static String CLIENT_TYPE_HEADER = "x-xy-clienttype";
    private static final String JSON_MIME = "application/json";
    private static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";
    private static final String CHARSET_NAME = "UTF-8";

    public HeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Read on each intercept call, so a new token applies to every request that passes through
     * afterwards.
     */
    public void setAccessToken(String token) {
        this.accessToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // addHeader appends rather than replaces, so a header the caller already set stays
        // alongside these; a locale such as en_US becomes en-US.
        builder.addHeader(USER_AGENT_HEADER, userAgent)
                .addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE)
                .addHeader(CLIENT_TYPE_HEADER, "android_sdk")
                .addHeader("Authorization", "Bearer " + accessToken)
                .addHeader("Accept-Charset", CHARSET_NAME)
                .addHeader("Accept", JSON_MIME)
                .addHeader("Accept-Language", Locale.getDefault().toString().replace("_", "-"));
        return chain.proceed(builder.build());
    }
}
