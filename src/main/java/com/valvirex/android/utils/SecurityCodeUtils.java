/*
 * Hashes the UTF-8 bytes of the text with SHA-512 or MD5 and writes the digest as lower-case hex.
 */
package com.valvirex.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of the login screens, as lower-case hex.
 */
public final class SecurityCodeUtils {

    private SecurityCodeUtils() {
    }

    public static String SHA512(String text) {
        return digest("SHA-512", text);
    }

    public static String getMD5Code(String text) {
        return digest("MD5", text);
    }

    private static String digest(String algorithm, String text) {
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // %02x prints a signed byte as its unsigned value in two digits, e.g. -1 gives
                // "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
