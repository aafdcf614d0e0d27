/*
 * Null-tolerant conversions between text and bytes in Constants.CHARSET, plus random alphanumeric
 * strings and small string checks.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Random;

/** 字节/字符串工具 */
public class StringUtil {

    /**
     * Null passes through as null in both directions instead of throwing.
     */
    private static byte[] encodeString(String string, Charset charset) {
        return string == null ? null : string.getBytes(charset);
    }

    public static byte[] toBytes(String string) {
        return encodeString(string, Constants.CHARSET);
    }

    private static String decodeBytes(byte[] bytes, Charset charset) {
        return bytes == null ? null : new String(bytes, charset);
    }

    public static String toText(byte[] bytes) {
        return decodeBytes(bytes, Constants.CHARSET);
    }

    /** 生成随机字符串（字母数字） */
    public static String randomAlphanumeric(int count) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        int k = 0;

        for(int i = 0; i < count; i++) {
            k = random.nextInt(str.length());
            sb.append(str.charAt(k));
        }

        return sb.toString();
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static String defaultIfNull(String string, String defaultString) {
        return string == null ? defaultString : string;
    }
}
