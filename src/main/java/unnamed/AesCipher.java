/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding. The key string's bytes are
 * used directly as the raw key, and both directions use one constant IV, so decrypt reverses
 * encrypt only when given the same key string.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipher {
    public static byte[] encryptString(String key, String value) throws Exception {
        return encrypt(key, value.getBytes("UTF8"));
    }

    public static byte[] decrypt(String key, byte[] value) throws Exception {
        // Bytes come from the platform default charset. AES accepts only 16, 24 or 32 key bytes,
        // and cipher.init throws for any other length.
        byte[] rawKey = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        byte[] iv = "0102030405060708".getBytes();//dummy IV
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
        byte[] decrypted = cipher.doFinal(value);
        return decrypted;
    }

    public static byte[] encrypt(String key, byte[] clear) throws Exception {
        byte[] raw = key.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        byte[] iv = "0102030405060708".getBytes();//dummy IV
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }
}
