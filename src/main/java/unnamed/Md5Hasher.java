/*
 * Returns the lowercase hex MD5 digest of a string's UTF-8 bytes, always 32 characters long.
 */
package unnamed;

import java.security.MessageDigest;

class Md5Hasher {

  public static String md5(String message) throws Exception {
    return digest(message, "md5");
  }

  private static String digest(String message, String type) throws Exception {
    if (type == null || "".equals(type.trim())) {
      type = "md5";
    }
    MessageDigest md = MessageDigest.getInstance(type);
    md.update(message.getBytes("UTF8"));
    byte[] digest = md.digest();
    return toHex(digest);
  }

  private static String toHex(byte[] byteData) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < byteData.length; i++) {
      // OR with 0x100 forces three hex digits, so substring keeps two with any leading zero: byte
      // 0x0a becomes "10a", then "0a".
      sb.append(Integer.toHexString((byteData[i] & 0xFF) | 0x100).substring(1, 3));
    }
    return sb.toString();
  }
}
