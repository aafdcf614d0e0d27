/*
 * Runs a REST request described by a Builder and returns a RestResult. execute checks the builder
 * and host lists. prepareRequest fills in a default encryption method and expands the hosts into
 * full URLs, which sendWithFallback tries in order. parseResponse maps the HTTP reply onto a code,
 * message and data, and decryptResponse replaces encrypted data with plain text. Finally, execute
 * may convert the data into the builder's resultClass. Transport and parse failures come back as
 * result codes, but a decryption failure escapes as ApiException.
 */
package unnamed;

import android.text.TextUtils;

import com.miveren.sdk.core.ApiClient;
import com.miveren.sdk.core.rest.Builder;
import com.miveren.sdk.core.rest.PlatformEncryptMethod;
import com.miveren.sdk.core.rest.RestErrorData;
import com.miveren.sdk.core.rest.RestInterResult;
import com.miveren.sdk.core.rest.RestMethod;
import com.miveren.sdk.core.rest.RestResult;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RestExecutor {

    public static RestResult execute(Builder requestBuilder) {
        RestResult restResult;
        if (requestBuilder == null) {
            restResult = new RestResult();
            restResult.setCode("9005");
            restResult.setMessage(ErrorMessages.codeToMessage("9005"));
            return restResult;
        }
        // Fails only when both the builder's and the client's host lists are empty, which also
        // guarantees resolveHosts yields at least one URL.
        if (CollectionUtil.isEmpty(requestBuilder.hosts) && CollectionUtil.isEmpty(ApiClient.getInstance().getHosts())) {
            restResult = new RestResult();
            restResult.setCode("9005");
            restResult.setMessage("Host" + ErrorMessages.codeToMessage("9005"));
        } else {
            HttpResponseResult httpResponseResult = prepareRequest(requestBuilder);
            restResult = parseResponse(httpResponseResult);
            Class resultType = requestBuilder.resultClass;
            // String or Void results, or no resultClass, keep the data as returned; any other type
            // is converted from JSON.
            if (resultType != null && !String.class.isAssignableFrom(resultType) && !Void.class.isAssignableFrom(resultType)) {
                try {
                    restResult.setData(JsonUtils.fromJson(restResult.getData(), resultType));
                } catch (Exception e) {
                    LogFacade.logThrowable(e, "解析错误", e);
                    // Only a successful result is rewritten to 9006 with its data cleared; an
                    // error result keeps its code and message.
                    if ("SUCCESS".equals(restResult.getCode())) {
                        restResult.setCode("9006");
                        restResult.setMessage(ErrorMessages.codeToMessage("9006"));
                        restResult.setData(null);
                    }
                }
            }
        }

        return restResult;
    }


    private static HttpResponseResult prepareRequest(Builder requestBuilder) {
        if (requestBuilder.encryptMethod == null) {
            // Sets the default on the caller's builder itself, so the change stays visible after
            // execute returns.
            requestBuilder.encryptMethod = PlatformEncryptMethod.AES128;
        }
        List<String> urls = resolveHosts(requestBuilder);
        return sendWithFallback(requestBuilder, urls, 0);
    }

    private static List<String> resolveHosts(Builder requestBuilder) {
        List<String> hosts = null;
        // Builder hosts take precedence over the client's hosts; the two lists are never merged.
        if (!CollectionUtil.isEmpty(requestBuilder.hosts)) {
            hosts = requestBuilder.hosts;
        }

        if (CollectionUtil.isEmpty(hosts)) {
            hosts = ApiClient.getInstance().getHosts();
        }

        return joinUrls(hosts, requestBuilder.url);
    }

    // 依次尝试各个地址，域名无法解析时换下一个
    private static HttpResponseResult sendWithFallback(Builder requestBuilder, List<String> urls, int pos) {
        HttpResponseResult httpResponseResult;
        // Each attempt works on a copy, so setting its url leaves the caller's builder unchanged.
        Builder builder = requestBuilder.copy();
        builder.url = urls.get(pos);

        try {
            AbstractHttpRequest httpRequest = createHandler(builder.method);
            httpResponseResult = httpRequest.execute(builder);
        } catch (UnknownHostException e) {
            // An unknown host moves on to the next URL recursively, and only the last one turns
            // into 9004. With three URLs where the first two fail to resolve, the result is the
            // third URL's reply.
            boolean last = pos == urls.size() - 1;
            if (last) {
                httpResponseResult = new HttpResponseResult(ErrorMessages.codeToMessage("9004"));
                httpResponseResult.setCode(Integer.valueOf("9004"));
                return httpResponseResult;
            }

            httpResponseResult = sendWithFallback(requestBuilder, urls, pos + 1);
        } catch (ApiException ae) {
            // An ApiException, including the 9100 that createHandler throws for methods other than
            // GET or POST, becomes a result with its code and message instead of propagating.
            httpResponseResult = new HttpResponseResult(ae.getMessage());
            httpResponseResult.setCode(ae.getCode());
            return httpResponseResult;
        }
        return httpResponseResult;
    }

    private static AbstractHttpRequest createHandler(RestMethod method) {
        AbstractHttpRequest httpRequest;
        switch (method) {
            case GET:
                httpRequest = new GetHttpRequest();
                break;
            case POST:
                httpRequest = new PostHttpRequest();
                break;
            default:
                throw new ApiException(Integer.valueOf("9100"), "不支持的请求方式: " + method);
        }
        return httpRequest;
    }

    private static RestResult parseResponse(HttpResponseResult httpResponseResult) {
        RestResult res = new RestResult();
        RestInterResult restInterResult = null;
        try {
            restInterResult = JsonUtils.fromJson(httpResponseResult.getBody(), RestInterResult.class);
        } catch (Exception e) {
            // Unparseable bodies are logged only for HTTP 200 or 400; all others fall through
            // silently to the status-code branches.
            if (httpResponseResult.getCode() == 400 || httpResponseResult.getCode() == 200) {
                LogFacade.logThrowable(e, "解析异常", e);
            }
        }
        if (restInterResult != null && !TextUtils.isEmpty(restInterResult.getCode()) && restInterResult.getCode().equals("SUCCESS")) {
            res.setCode("SUCCESS");
            res.setData(restInterResult.getData());
            res.setMessage(ErrorMessages.codeToMessage("SUCCESS"));
            decryptResponse(httpResponseResult, res);
        } else {
            RestErrorData restErrorData;
            // A non-SUCCESS code in the body means the data holds error details. If those details
            // cannot be read, the code and message fall back to 9006.
            if (restInterResult != null && !TextUtils.isEmpty(restInterResult.getCode())) {
                try {
                    restErrorData = (RestErrorData) JsonUtils.fromJson(restInterResult.getData(), RestErrorData.class);
                } catch (Exception e) {
                    restErrorData = null;
                    LogFacade.logThrowable(e, "解析异常", e);
                }

                String msg = restErrorData == null ? ErrorMessages.codeToMessage("9006") : restErrorData.getErrorMsg();
                res.setCode(restErrorData != null ? restErrorData.getErrorCode() : "9006");
                res.setMessage(msg);
            } else if (ErrorMessages.isErrorCode(httpResponseResult.getCode())) {
                res.setCode(String.valueOf(httpResponseResult.getCode()));
                res.setMessage(httpResponseResult.getBody());
            } else {
                res.setCode(String.valueOf(httpResponseResult.getCode()));
                res.setMessage(ErrorMessages.codeToMessage("9007"));
            }
        }
        return res;
    }

    private static void decryptResponse(HttpResponseResult httpResponseResult, RestResult restResult) {
        // Runs only when the reply carried a key and data is present. The data is Base64-decoded,
        // decrypted with that key and the reply's method value, then read as UTF-8.
        if (!TextUtils.isEmpty(httpResponseResult.getKey()) && restResult.getData() != null) {
            byte[] decode;
            try {
                String data = restResult.getData().toString();
                decode = CryptoUtil.decodeBase64(data);
                decode = CryptoUtil.decryptBytes(httpResponseResult.getKey(), decode, httpResponseResult.getEncryptMethod().getValue());
                data = CryptoUtil.bytesToUtf8(decode);
                restResult.setData(data);
            } catch (Exception e) {
                // Wraps any failure in an ApiException with code 9100, which execute does not
                // catch.
                throw new ApiException(e);
            }

        }
    }

    private static List<String> joinUrls(Collection<String> hosts, String url) {
        List<String> res = new ArrayList<>();
        Iterator<String> iterator = hosts.iterator();

        while (true) {
            while (iterator.hasNext()) {
                String h = iterator.next();
                // Joins host and url with exactly one slash. "h/" with "/v1" gives "h/v1", and "h"
                // with "v1" also gives "h/v1". Mixed cases are concatenated as they are, a null
                // url leaves the host alone, and the output keeps host order.
                if (h.endsWith("/") && url != null && url.startsWith("/")) {
                    res.add(h.concat(url.substring(1)));
                } else if (!h.endsWith("/") && url != null && !url.startsWith("/")) {
                    res.add(h.concat("/").concat(url));
                } else if (url != null) {
                    res.add(h.concat(url));
                } else {
                    res.add(h);
                }
            }

            return res;
        }
    }

}
