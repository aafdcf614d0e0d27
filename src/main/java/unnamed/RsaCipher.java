/*
 * Parses a Base64 X.509 RSA public key and encrypts bytes with it using PKCS#1 v1.5 padding;
 * CryptoUtil.rsaEncrypt calls the two methods in that order.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Rsa加密工具类 */
class RsaCipher {

    private static String transformation = "Rsa/ECB/PKCS1Padding";
    private static String noPaddingTransformation = "Rsa/None/PKCS1Padding";
    private static String algorithm = "Rsa";
    private static int keySize = 1024;
    private static final char[] hexDigits ={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

    /** 由 Base64 编码的 X.509 数据初始化公钥 */
    public RSAPublicKey parsePublicKey(String key) throws Exception {

        byte[] keyBytes = Base64Util.decode(key);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(keyBytes);

        return (RSAPublicKey) keyFactory.generatePublic(pubKeySpec);
    }

    /** 使用公钥加密 */
    public byte[] encrypt(RSAPublicKey key, byte[] data) throws Exception{

        // PKCS#1 v1.5 limits input to the modulus length in bytes minus 11, e.g. 117 bytes for a
        // 1024-bit key; the 16- or 32-character keys from AbstractHttpRequest fit.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);

        return cipher.doFinal(data);
    }
}
