package com.jalrovik.net.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Base64;

import io.jalrovik.rtc.internal.http.utils.RequestSigner;

/**
 * Signs REST and resource urls: "sign" is the SHA-256 digest of the url's path and query, the key
 * and the first 100 bytes of the body (RequestSigner.digestWithSecret), in Base64, appended as a
 * query parameter.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String signUrl(String url, byte[] body, String key) {
        URI uri = URI.create(url);
        String path = uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
        byte[] digest = RequestSigner.digestWithSecret(path, body, key == null ? "" : key);
        String sign;
        try {
            sign = URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url + (uri.getRawQuery() != null ? "&" : "?") + "sign=" + sign;
    }

    public static String signUrl(String url, byte[] body) {
        return signUrl(url, body, null);
    }

    public static String encrypt(String url, String key) {
        return signUrl(url, null, key);
    }
}
