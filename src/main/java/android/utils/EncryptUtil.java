/*
 * Encrypts the profile QR code's payload with AES in CBC mode and PKCS5 padding, using a key from
 * getKey.
 */
package android.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES encryption of the profile QR code's payload. */
public final class EncryptUtil {

    /**
     * The same IV is used by every encrypt call, so whoever decrypts needs it along with the key.
     */
    private static final byte[] IV = "0102030405060708".getBytes();

    private EncryptUtil() {
    }

    /** A new random 128-bit AES key. */
    public static byte[] getKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return key;
    }

    public static byte[] encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV));
        return cipher.doFinal(data);
    }
}
