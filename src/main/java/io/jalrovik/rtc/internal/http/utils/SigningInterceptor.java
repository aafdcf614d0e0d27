/*
 * Signs each outgoing OkHttp request with the client id and a secret set through setSecret.
 * intercept rebuilds the path and decoded query, reads the body, builds a time-stamped nonce and
 * hands these as a header map to SignatureUtils.computeSign with HMAC_SHA256. It then adds the
 * same values, minus the secret, plus the resulting sign as request headers, so the receiver can
 * rebuild the signed string.
 */
package io.jalrovik.rtc.internal.http.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class SigningInterceptor implements Interceptor {

    private static final String TAG = "SignatureInterceptor";
    private static final byte[] EMPTY_BODY = new byte[0];

    private String clientId;
    private String secret;

    public SigningInterceptor(String clientId) {
        this.clientId = clientId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl url = originalRequest.url();
        RequestBody body = originalRequest.body();

        boolean hasParams = url.encodedQuery() != null;
        String rawQuery = url.encodedPath() + (hasParams ? "?" + url.encodedQuery() : "");
        // URLDecoder turns %20 and + into spaces, so /a?q=a%20b is signed as /a?q=a b; a path
        // without a query is left encoded.
        String decodedUrl = hasParams ? URLDecoder.decode(rawQuery, "UTF-8") : rawQuery;

        byte[] bodyBytes = readRequestBody(body);

        long timestamp = System.currentTimeMillis();
        String timestampStr = String.valueOf(timestamp);
        String tempNonce = SignatureUtils.randomString(16);
        // The nonce is the SHA-256 hex of the secret, the millisecond timestamp and 16 random
        // characters, which adds randomness beyond the timestamp alone.
        String nonce = DigestUtils.sha256Hex(secret + timestampStr + tempNonce);

        // 构建签名头并签名
        Map<String, String> headers = new HashMap<>();
        // computeSign skips the secret_key entry when building its string, but the secret still
        // enters as the access_token line and as the key passed to hmacSha256Hex.
        headers.put(SignatureUtils.SECRET_KEY_HEADER, secret);
        headers.put(SignatureUtils.CLIENT_ID_HEADER, clientId);
        headers.put(SignatureUtils.TIMESTAMP_HEADER, timestampStr);
        headers.put(SignatureUtils.NONCE_HEADER, nonce);
        headers.put(SignatureUtils.SIGN_TYPE_HEADER, SignatureUtils.SignType.HMAC_SHA256.name());
        String signedStr = SignatureUtils.computeSign(originalRequest.method().toUpperCase(), headers, decodedUrl, bodyBytes, secret);
        return chain.proceed(originalRequest.newBuilder()
                .addHeader(SignatureUtils.CLIENT_ID_HEADER, clientId)
                .addHeader(SignatureUtils.NONCE_HEADER, nonce)
                .addHeader(SignatureUtils.TIMESTAMP_HEADER, timestampStr)
                .addHeader(SignatureUtils.SIGN_TYPE_HEADER, SignatureUtils.SignType.HMAC_SHA256.name())
                .addHeader(SignatureUtils.SIGN_HEADER, signedStr)
                .build());
    }

    private byte[] readRequestBody(RequestBody body) throws IOException {
        byte[] bodyBytes = EMPTY_BODY;
        if (body != null) {
            long size = body.contentLength();
            // contentLength is -1 when unknown and 0 for an empty body; both leave the empty
            // array, so such bodies are signed as empty.
            if (size > 0) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                ByteArrayOutputStream bodyStream = new ByteArrayOutputStream((int) size);
                buffer.copyTo(bodyStream, 0, size);
                bodyBytes = bodyStream.toByteArray();
                bodyStream.close();
                buffer.close();
            }
        }
        return bodyBytes;
    }

}
