package android.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs SDK requests: an HMAC-SHA256 of the request path and the head of its body, keyed by the
 * SHA-256 of the installed package file (of its path, when the file cannot be read).
 */
public final class Signature {

    private static volatile byte[] key = new byte[32];

    private Signature() {
    }

    public static void init(String packagePath) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream in = new FileInputStream(packagePath)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                digest.reset();
                digest.update(String.valueOf(packagePath).getBytes(StandardCharsets.UTF_8));
            }
            key = digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signature of a request: path bytes, then body bytes. */
    public static byte[] a(byte[] path, byte[] body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(path);
            mac.update(body);
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
