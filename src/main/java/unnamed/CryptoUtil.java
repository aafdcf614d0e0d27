/*
 * Static wrappers over MD5, AES, RSA, Base64 and UTF-8 helpers that turn checked failures into
 * RuntimeException. Callers such as AbstractHttpRequest therefore only see unchecked errors from
 * these calls.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.interfaces.RSAPublicKey;

/**
 * 加密工具集合：
 * - MD5
 * - AES加解密（按长度 256 或其他选择实现）
 * - RSA加密
 * - Base64编解码
 * - 字符串/字节数组互转
 */
public class CryptoUtil {

    public static String transformString(String s) {
        try {
            return Md5Hasher.md5(s);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A length of 256 selects AesPkcs7Cipher and any other value AesCipher. encryptBytes uses the
     * same rule, so both sides must pass the same length.
     */
    public static byte[] decryptBytes(String key, byte[] data, int length) {
        try {
            return length == 256 ? AesPkcs7Cipher.decrypt(key, data) : AesCipher.decrypt(key, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] utf8Bytes(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encryptBytes(String key, byte[] data, int length) {
        try {
            // Data must be valid UTF-8 because it is decoded to a String before encryption;
            // encryptText satisfies this since it encodes text first.
            return length == 256 ? AesPkcs7Cipher.encryptString(key, bytesToUtf8(data)) : AesCipher.encryptString(key, bytesToUtf8(data));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] decodeBase64(String bytes) {
        return Base64Util.decode(bytes);
    }

    public static String bytesToUtf8(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] encryptText(String key, String text, int length) {
        return encryptBytes(key, utf8Bytes(text), length);
    }

    public static String encodeBase64(byte[] bytes) {
        return Base64Util.encode(bytes);
    }

    public static byte[] rsaEncryptText(String publicKey, String text) {
        return rsaEncrypt(publicKey, utf8Bytes(text));
    }

    /**
     * The Base64 X.509 key is parsed anew on every call.
     */
    public static byte[] rsaEncrypt(String publicKeyBase64, byte[] data) {
        RsaCipher rsaUtil = new RsaCipher();
        try {
            RSAPublicKey key = rsaUtil.parsePublicKey(publicKeyBase64);
            return rsaUtil.encrypt(key, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
