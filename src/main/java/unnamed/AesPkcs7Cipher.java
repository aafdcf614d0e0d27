/*
 * Runs AES in CBC mode with PKCS7 padding over bytes. Encrypt and decrypt both go through crypt
 * and differ only in the mode flag. Every call uses a 16-byte all-zero IV and a key built by
 * buildKey.
 */
package unnamed;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesPkcs7Cipher {

    /**
     * Text is encoded as UTF-8 before encryption.
     */
    public static byte[] encryptString(String key, String data) throws Exception {
        return encrypt(key, data.getBytes("UTF8"));
    }

    public static byte[] decrypt(String key, byte[] encrypted) throws Exception {
        return crypt(Cipher.DECRYPT_MODE, key, encrypted);
    }

    public static byte[] encrypt(String key, byte[] clear) throws Exception {
        return crypt(Cipher.ENCRYPT_MODE, key, clear);
    }

    private static byte[] crypt(int mode, String key, byte[] data) throws Exception {
        SecretKeySpec skey = buildKey(key);
        byte[] iv = new byte[16];//dummy IV
        Arrays.fill(iv, (byte) 0x00);// 初始化向量（IV）全部为零字节
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        //获取AES加密对象
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");//使用 CBC 模式和 PKCS7 填充。
        // CBC 模式是一种常用的块密码工作模式，它通过使用前一个密文块作为下一个明文块的加密的输入来增强安全性
        cipher.init(mode, skey, ivSpec);
        //进行加解密操作
        byte[] decrypted = cipher.doFinal(data);// doFinal 方法会根据初始化时的模式（加密或解密）执行相应的操作。
        return decrypted;
    }

    private static SecretKeySpec buildKey(String key) throws Exception {
        byte[] raw = new byte[32];//数组的大小表示密钥的长度
        //初始化一个32长度的字节数组，填充为0
        Arrays.fill(raw, (byte) 0x00);//32字节长的密钥。32字节通常对应于256位
        // At most 32 UTF-8 key bytes are copied and the rest stay zero, so any string becomes a
        // 256-bit key. For example, "abc" fills bytes 0 to 2 and leaves bytes 3 to 31 at 0, while
        // a 40-byte key loses its last 8 bytes.
        byte[] keydata = key.getBytes("UTF-8");
        //复制key到新数组，最多32字节
        System.arraycopy(keydata, 0, raw, 0, keydata.length < 32 ? keydata.length : 32);
        //生成AES的密钥
        SecretKeySpec skey = new SecretKeySpec(raw, "AES");
        return skey;
    }

}
