/*
 * Wraps java.util.Base64 for encoding and decoding strings.
 */
package unnamed;

import java.util.Base64;

/** Standard Base64 without line breaks. */
public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String text) {
        // The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
        // wrapped input also decodes.
        return Base64.getMimeDecoder().decode(text);
    }
}
