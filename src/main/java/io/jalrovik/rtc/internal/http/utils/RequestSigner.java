/*
 * Builds request signatures from a URL path and at most the first 100 bytes of a body.
 * buildSignedUrl takes the path plus raw query, rewrites a plus sign after phone= as %2B, passes
 * the result and the body to Signature.a through hmacSignBody, and appends the Base64 result as a
 * sign query parameter. digestWithSecret instead hashes path, secret and truncated body with
 * SHA-256.
 */
package io.jalrovik.rtc.internal.http.utils;

import android.net.Uri;
import android.util.Base64;
import android.utils.Signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RequestSigner {

    public static Charset UTF8_CHARSET = Charset.forName("UTF-8");

    private static String DIGEST_ALGORITHM = "SHA-256";

    private static String encodePhonePlus(String url) {
        return  url.replace("phone=+", "phone=%2B");
    }

    public static String buildSignedUrl(String url, byte[] bodyBytes) {
        URI uri = URI.create(url);
        boolean hasParams = uri.getQuery() != null;
        String path = uri.getPath() + (hasParams ? "?" + uri.getRawQuery() : "");
        path = encodePhonePlus(path);
        byte[] signBytes = hmacSignBody(path, bodyBytes);
        String signBase64Str = Base64.encodeToString(signBytes, Base64.NO_WRAP);
        // NO_WRAP keeps the Base64 on one line, and Uri.encode escapes its +, / and = so they
        // survive as a query value.
        String newUrl = "sign=" + Uri.encode(signBase64Str);
        if (hasParams) {
            newUrl = url + "&" + newUrl;
        } else {
            newUrl = url + "?" + newUrl;
        }
        return newUrl;
    }

    public static byte[] hmacSignBody(String path, byte[] bodyBytes) {
        byte[] pathBytes = path.getBytes(UTF8_CHARSET);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            if (bodyBytes != null) {
                // A 250-byte body contributes only bytes 0 to 99, and a null body contributes
                // nothing.
                if (bodyBytes.length >= 100) {
                    byteArrayOutputStream.write(bodyBytes, 0, 100);
                } else {
                    byteArrayOutputStream.write(bodyBytes);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] rawBytes = byteArrayOutputStream.toByteArray();
        return Signature.a(pathBytes, rawBytes);
    }

    public static byte[] digestWithSecret(String path, byte[] bodyBytes, String secret) {
        byte[] pathBytes = path.getBytes(UTF8_CHARSET);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(pathBytes);
            byteArrayOutputStream.write(secret.getBytes(UTF8_CHARSET));
            if (bodyBytes != null) {
                if (bodyBytes.length >= 100) {
                    byteArrayOutputStream.write(bodyBytes, 0, 100);
                } else {
                    byteArrayOutputStream.write(bodyBytes);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] rawBytes = byteArrayOutputStream.toByteArray();
        try {
            MessageDigest instance = MessageDigest.getInstance(DIGEST_ALGORITHM);
            instance.update(rawBytes);
            return instance.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

}
