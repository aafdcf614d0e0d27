package io.jalrovik.rtc.internal.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SignatureUtils {

  public static final String NONCE_HEADER = "x-xy-nonce";
  public static final String TIMESTAMP_HEADER = "x-xy-timestamp";
  public static final String SIGN_TYPE_HEADER = "x-xy-signtype";
  public static final String SIGN_HEADER = "x-xy-sign";
  public static final String CLIENT_ID_HEADER = "x-xy-clientid";


  public static final String SECRET_KEY_HEADER = "secret_key";

  public static void printSignDemo(String[] args) throws Exception {

    HashMap<String, String> headers = new HashMap<String, String>();
    headers.put(CLIENT_ID_HEADER, "YOUR_CLIENT_ID");
    headers.put(SIGN_TYPE_HEADER, SignType.HMAC_SHA256.name());
    String timeStamp = String.valueOf(System.currentTimeMillis()); //签名时间戳 unix时间(单位毫秒)
    headers.put(TIMESTAMP_HEADER, timeStamp);
    String nonce = DigestUtils.sha256Hex(
        "YOUR_ACCESS_TOKEN" + timeStamp + randomString(16)); //随机数，防重放攻击
    headers.put(NONCE_HEADER, nonce);


    //计算签名
    String sign1 = computeSign("POST", headers, "/page/api/rest/v2/handup?aaa=myurltest",
        "{\"meetingId\":1155265623075,\"di\":\"22417136@DESK\"}".getBytes(),
        "YOUR_ACCESS_TOKEN");
    headers.put(SIGN_HEADER, sign1);
    System.out.println("======================sign headers=============================");
    for (String k : headers.keySet()) {
      System.out.println(k + ":" + headers.get(k));
    }
    System.out.println("======================sign headers=============================");
    //验证签名
    boolean verifyResult = verifySignature("POST", headers, "/page/api/rest/v2/handup?aaa=myurltest",
        "{\"meetingId\":1155265623075,\"di\":\"22417136@DESK\"}".getBytes(),
        "YOUR_ACCESS_TOKEN");
    System.out.println(verifyResult);
  }

  /**
   * 校验签名数据
   * @param method HTTP 请求的方法
   * @param headers HTTP 头数据
   * @param uri 请求地址,不包含主机名(不包含http://localhost/)
   * @param body POST 时的请求体，GET 时为"".getBytes()
   * @param accessToken accessToken
   * @return 是否校验通过
   */
  public static boolean verifySignature(String method, Map<String, String> headers, String uri,
                                        byte[] body, String accessToken) {
    try {
      String sign = headers.get(SIGN_HEADER);
      String content_sign = computeSign(method, headers, uri, body, accessToken);
      if (sign == null) {
        return false;
      }
      return MessageDigest.isEqual(content_sign.getBytes(StandardCharsets.UTF_8),
          sign.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {

    }
    return false;
  }

  /**
   * 签名类型
   */
  public enum SignType {

    MD5,
    SHA256,
    HMAC_SHA256;

    public static boolean contains(String name) {
      SignType[] values = SignType.values();
      for (SignType value : values) {
        if (value.name().equals(name)) {
          return true;
        }
      }
      return false;
    }
  }

  public static String randomString(int length) {
    return randomStringFrom(length, 0, 0, true, true, null, new Random());
  }

  public static void checkSignType(Map<String, String> headers) throws Exception {
    String signType = headers.get(SIGN_TYPE_HEADER);
    if (!SignType.contains(signType)) {
      throw new IllegalArgumentException(
          String.format("签名验证失败:sign_type必须为:%s,%s,%s", SignType.MD5, SignType.SHA256,
              SignType.HMAC_SHA256));
    }
  }

  public static String toHex(byte[] buffer) {
    StringBuilder sb = new StringBuilder();
    String s;
    for (int n = 0; buffer != null && n < buffer.length; ++n) {
      s = Integer.toHexString(0xFF & buffer[n]);
      if (s.length() == 1) {
        sb.append('0');
      }
      sb.append(s);
    }
    return sb.toString().toLowerCase();
  }


  /**
   * 计算签名字符串
   * @param httpMethod HTTP方法
   * @param headers 所有自定义头数据,包含(clientId/skey/x-xy-signtype/x-xy-nonce/x-xy-timestamp)
   * @param uri 请求的URI
   * @param body 请求的body,为JSON String。当是GET请求时,传入""
   * @return 签名字符串
   *
   */
  public static String computeSign(String httpMethod, Map<String, String> headers, String uri,
                                   byte[] body, String accessToken) {
    String sign = "";
    if (headers == null) {
      return "";
    }

    StringBuilder sb = new StringBuilder();
    sb.append(httpMethod).append("\n");
    String[] keys = headers.keySet().toArray(new String[headers.keySet().size()]);
    Arrays.sort(keys);
    for (String k : keys) {
      if (k.equals(SIGN_HEADER) || k.equals(SECRET_KEY_HEADER)) {
        continue;
      }
      String v = String.valueOf(headers.get(k));
      if (v.trim().length() > 0) {
        sb.append(k).append("=").append(v.trim()).append("&");
      }
    }
    sb.deleteCharAt(sb.length() - 1);
    sb.append("\n").append(uri).append("\n");
    if (body != null && body.length > 0) {
      sb.append(DigestUtils.digestBody(body));
    } else {
      sb.append(DigestUtils.digestBody("".getBytes()));
    }
    sb.append("\n").append("access_token=" + accessToken);
    SignType signType = null;
    String signTypeStr = headers.get(SIGN_TYPE_HEADER);
    if (signTypeStr != null && signTypeStr.length() > 0) {
      signType = SignType.valueOf(signTypeStr);
    }
    signType = signType == null ? SignType.MD5 : signType;

    switch (signType) {
      case MD5:
        sign = DigestUtils.md5Hex(sb.toString()).toUpperCase();
        break;
      case SHA256:
        sign = DigestUtils.sha256Hex(sb.toString()).toUpperCase();
        break;
      case HMAC_SHA256:
        sign = DigestUtils.hmacSha256Hex(sb.toString(), accessToken).toUpperCase();
        break;
    }

    return sign;
  }

  /**
   * Creates a random string whose length is the number of characters specified.
   * <p>
   * If {@code start} and {@code end} are both {@code 0}, they will be set to {@code 32} and {@code
   * 123} respectively, or to {@code 0} and {@link Integer#MAX_VALUE} when neither letters nor
   * numbers are requested.
   *
   * @param count     the length of random string to create
   * @param start     the position in set of chars to start at
   * @param end       the position in set of chars to end before
   * @param letters   allow letters?
   * @param numbers   allow numbers?
   * @param chars     the set of chars to choose randoms from. If {@code null}, then it will use the
   *                  set of all chars.
   * @param random    a source of randomness.
   * @return the random string
   * @throws ArrayIndexOutOfBoundsException if there are not {@code (end - start) + 1} characters in
   *                                        the set array.
   * @throws IllegalArgumentException       if {@code count} is &lt; 0.
   */
  public static String randomStringFrom(final int count, int start, int end,
                                        final boolean letters, final boolean numbers,
                                        final char[] chars, final Random random) {
    if (count == 0) {
      return "";
    } else if (count < 0) {
      throw new IllegalArgumentException(
          "Requested random string length " + count + " is less than 0.");
    }
    if ((start == 0) && (end == 0)) {
      int end1 = 'z' + 1;
      int start1 = ' ';
      if (!letters && !numbers) {
        start1 = 0;
        end1 = Integer.MAX_VALUE;
      }

      end = end1;
      start = start1;
    }

    final char[] buffer = new char[count];
    final int gap = end - start;

    int currentCount = count - 1;
    while (true) {
      if (currentCount == -1) {
        break;
      }

      char ch;
      if (chars == null) {
        ch = (char) (random.nextInt(gap) + start);
      } else {
        ch = chars[random.nextInt(gap) + start];
      }

      if (letters && Character.isLetter(ch)
          || numbers && Character.isDigit(ch)
          || !letters && !numbers) {
        if (ch >= 56320 && ch <= 57343) {
          if (currentCount == 0) {
            currentCount++;
          } else {
            buffer[currentCount] = ch;
            currentCount--;
            buffer[currentCount] = (char) (55296 + random.nextInt(128));
          }
        } else if (ch >= 55296 && ch <= 56191) {
          if (currentCount == 0) {
            currentCount++;
          } else {
            buffer[currentCount] = (char) (56320 + random.nextInt(128));
            currentCount--;
            buffer[currentCount] = ch;
          }
        } else if (ch >= 56192 && ch <= 56319) {
          currentCount++;
        } else {
          buffer[currentCount] = ch;
        }
      } else {
        currentCount++;
      }

      currentCount--;
    }
    return new String(buffer);
  }

}
