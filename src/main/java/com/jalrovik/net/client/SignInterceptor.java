/*
 * Signs each request. It takes the key from the SignKey header and passes the full URL, up to the
 * first 100 body bytes and the key to CryptoUtil.signUrl. The request is then sent to the returned
 * URL with SignKey removed, so the key itself is not transmitted.
 */
package com.jalrovik.net.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.jalrovik.net.util.CryptoUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 签名辅助拦截器
 *
 * 签名所用的key取自请求头SignKey
 */
public class SignInterceptor implements Interceptor {

    private static final String TAG = "SignatureInterceptor";
    private static final byte[] EMPTY_BODY = new byte[0];

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();

        RequestBody body = request.body();

        //获取配置的key
        String signKey = request.headers().get("SignKey");

        //获取body
        byte[] requestBody = readRequestBody(body);
        //根据body,url,key生成sign
        HttpUrl signedUrl = HttpUrl.parse(CryptoUtil.signUrl(url.toString(), requestBody, signKey).toString().replace("%25", "%"));
        // Replacing "%25" turns an encoded percent sign back into "%" before parsing, so "%2520"
        // becomes "%20". parse returns null when the result is not a valid URL.
        if (signedUrl == null) {
            throw new IllegalArgumentException("sign url error:" + url.toString());
        }

        return chain.proceed(request.newBuilder().url(signedUrl).removeHeader("SignKey").build());
    }

    /**
     * Returns at most the first 100 bytes of the request body.
     */
    private byte[] readRequestBody(RequestBody body) throws IOException {
        if (body != null) {
            //签名最多只取body的前100字节
            int size = (int) Math.min(body.contentLength(), 100);
            if (size > 0) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(size);
                buffer.copyTo(byteArrayOutputStream, 0, size);
                byte[] contentArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                buffer.close();
                return contentArray;
            }
        }
        return EMPTY_BODY;
    }

    /**
     * Returns the path and query of the given url.
     */
    private String buildUrlString(HttpUrl url) {
        StringBuilder builder = new StringBuilder();

        builder.append(url.encodedPath());
        if (url.querySize() > 0) {
            builder.append("?");
            builder.append(url.encodedQuery());
        }

        return builder.toString();
    }
}
