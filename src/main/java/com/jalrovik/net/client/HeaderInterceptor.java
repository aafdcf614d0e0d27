/*
 * Stamps every request with fixed JSON Accept and Content-Type headers, a UTF-8 Accept-Charset,
 * the configured user agent under the "n-ua" header, and the device locale as Accept-Language.
 */
package com.jalrovik.net.client;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER = "n-ua";
    private static final String GZIP_ENCODING = "gzip";
    private static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String JSON_MIME_TYPE = "application/json";
    private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
    private static final String UTF8_CHARSET = "UTF-8";

    private String userAgent;

    public HeaderInterceptor(String userAgent){
        this.userAgent=userAgent;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any value already set, so these override same-named headers from
        // service annotations or earlier interceptors. The locale en_US is sent as en-US. OkHttp
        // rejects a null header value, so userAgent must be set.
        builder.header(USER_AGENT_HEADER, userAgent)
            .header("Accept", JSON_MIME_TYPE)
            .header("Accept-Charset", UTF8_CHARSET)
            .header("Accept-Language", Locale.getDefault()
                    .toString()
                    .replace("_", "-"))
            .header(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);

        return chain.proceed(builder.build());
    }
}
