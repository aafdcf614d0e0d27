package io.jalrovik.rtc.internal.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hex digests used to sign the platform API requests.
 */
public final class DigestUtils {

    private DigestUtils() {
    }

    public static String md5Hex(String data) {
        return hex(digest("MD5", data.getBytes(StandardCharsets.UTF_8)));
    }

    public static String sha256Hex(String data) {
        return hex(digest("SHA-256", data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The SHA-256 hex digest of a request body.
     */
    public static String digestBody(byte[] body) {
        return hex(digest("SHA-256", body));
    }

    /**
     * HMAC-SHA256 of data under key, as hex. An empty or null key is the all-zero key, which is
     * what HMAC pads an empty key to.
     */
    public static String hmacSha256Hex(String data, String key) {
        byte[] keyBytes = key == null || key.isEmpty() ? new byte[1] : key.getBytes(StandardCharsets.UTF_8);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
