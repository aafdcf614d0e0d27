/*
 * Runs one HTTP exchange for a subclass that supplies the connection: execute stores the Builder,
 * builds the body, lets openConnection create the connection and send the body, then reads the
 * status and body into an HttpResponseResult. When an encryption method other than NONE is set,
 * buildRequestBody wraps the parameters in a RestRequest envelope. Its data is encrypted with a
 * fresh random symmetric key, and that key travels RSA-encrypted; the key is also kept in a field
 * and returned with the response. Failures are logged and mapped to ApiException or
 * ServerException. The builder and key fields are shared by all calls on one instance.
 */
package unnamed;

import com.miveren.sdk.core.rest.Builder;
import com.miveren.sdk.core.rest.PlatformEncryptMethod;
import com.miveren.sdk.core.rest.RestRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP 请求的抽象基类，封装了请求构建（含加密）和响应读取的流程。
 * 子类负责打开连接并写入请求。
 */
abstract class AbstractHttpRequest {

    /**
     * Set by execute before anything else runs; configureConnection, buildRequestBody and subclass
     * openConnection read it, so they depend on execute having set it first.
     */
    protected Builder builder;
    /**
     * Symmetric key from the last encrypted buildRequestBody on this instance; it stays null until
     * one has run and is copied into every response.
     */
    private String key;

    /**
     * The body is built before the try block, so an ApiException from JSON conversion or
     * encryption reaches the caller directly instead of being logged and remapped below.
     */
    public HttpResponseResult execute(Builder config) throws UnknownHostException {
        builder = config;

        Object requestParams = buildRequestBody();
        logBegin(config.url, requestParams);
        InputStream inputStream = null;
        HttpURLConnection conn = null;

        try {
            conn = openConnection(requestParams);
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; any other code, including other 2xx codes, reads the
            // error stream and is logged as a failure.
            if (responseCode == 200) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }

            // getErrorStream can return null when the server sent no body, which yields an empty
            // string here.
            byte[] bytes = inputStream != null ? readStream(inputStream) : new byte[0];
            String text = new String(bytes, "UTF-8");
            if (responseCode == 200) {
                // The code and body are concatenated without a separator, e.g. 200 and {"a":1} are
                // logged as 200{"a":1}.
                logSuccess(config.url, responseCode + text);
            } else {
                logFailure(config.url, responseCode + text);
            }

            HttpResponseResult response = new HttpResponseResult(text);
            response.setCode(responseCode);
            response.setUrl(config.url);
            response.setEncryptMethod(config.encryptMethod);
            response.setKey(key);
            return response;

        } catch (UnknownHostException e) {
            logError(config.url, e);
            // Unresolved hosts are rethrown as-is, unlike every other exception, which is remapped
            // below.
            throw e;
        } catch (Exception e) {
            logError(config.url, e);
            // An offline device takes precedence: any failure while DeviceInfo reports no network
            // becomes a ServerException, even a timeout.
            if (!DeviceInfo.isNetworkConnected(config.ctx))
                throw new ServerException(e);

            // With a network present, a connect or read timeout maps to code 9002. Anything else
            // maps to 9003, including an ApiException thrown by the subclass. Each gets the
            // message ErrorMessages gives for its code.
            if (e instanceof SocketTimeoutException) {
                throw new ApiException(Integer.valueOf("9002"), ErrorMessages.codeToMessage("9002"), e);
            } else {
                throw new ApiException(Integer.valueOf("9003"), ErrorMessages.codeToMessage("9003"), e);
            }
        } finally {
            // 确保所有资源释放
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    logError(config.url, e);
                }
            }

            // Disconnecting in every case releases the connection whether the call returned or
            // threw.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * Must create the connection, call configureConnection and write any body; requestParams is
     * the value buildRequestBody returned.
     */
    protected abstract HttpURLConnection openConnection(Object requestParams) throws Exception;
    private void logFailure(String url, String strResponse) {
        String msg =  "http request %s fail. response is: %s";
        LogFacade.logError(String.format(msg, url, strResponse));

    }

    /**
     * Has to run before the connection is opened or its output stream is requested, since
     * HttpURLConnection rejects these settings once connected. The method string is the enum
     * constant's name, chunk length 0 selects the default chunk size, and each header replaces any
     * earlier value under the same name.
     */
    protected void configureConnection(HttpURLConnection conn) throws ProtocolException {
        conn.setRequestMethod(builder.method.name());
        conn.setChunkedStreamingMode(0);
        conn.setReadTimeout(builder.readTimeOut);
        conn.setConnectTimeout(builder.connectTimeOut);

        if (builder.header != null && !builder.header.isEmpty()) {
            for (String key : builder.header.keySet()) {
                conn.setRequestProperty(key, builder.header.get(key));
            }
        }
    }

    protected Object buildRequestBody() {
        // paramsObj wins when both are set. With neither set, params is null, and an unencrypted
        // request then adds no body or query.
        Object params = builder.paramsObj != null ? builder.paramsObj : builder.paramsMap;

        prepareParams(params);

        // From here on, the returned object is the RestRequest envelope, never the raw parameters.
        if (builder.encryptMethod == PlatformEncryptMethod.NONE) return params;

        RestRequest.FidoAssertion fido = new RestRequest.FidoAssertion();
        RestRequest.Credential cred = new RestRequest.Credential();
        cred.setId("2.0");
        cred.setType("FIDO");
        fido.setCredential(cred);

        RestRequest.ClientData clientData = new RestRequest.ClientData();
        fido.setClientData(clientData);

        // Plaintext shape before encryption:
        // {"header":{"Client-Profile":...,"Runtime-Profile":...},"data":params}. Each profile is
        // added only when non-null, "header" only when at least one profile is present, and "data"
        // only for non-null params.
        Map<String, Object> combined = new HashMap<>();
        Map<String, Object> profiles = new HashMap<>();
        Map<String, Object> paramHeadersClient = builder.paramHeadersClient;
        if (paramHeadersClient != null) profiles.put("Client-Profile", paramHeadersClient);
        Map<String, Object> paramHeadersRuntime = builder.paramHeadersRuntime;
        if (paramHeadersRuntime != null) profiles.put("Runtime-Profile", paramHeadersRuntime);
        if (!CollectionUtil.isEmpty(profiles)) combined.put("header", profiles);
        if (params != null) combined.put("data", params);

        String jsonStr = null;
        try {
            jsonStr = JsonUtils.toJson(combined);
        } catch (Exception e) {
            throw new ApiException(e);
        }

        // A new key for each encrypted request; it must exist before both encryption steps below,
        // which use the same value.
        key = generateKey();
        byte[] hex = null;
        try {
            // The JSON is encrypted with the symmetric key, with the cipher chosen from the
            // method's value, and its Base64 text replaces the JSON in jsonStr.
            hex = CryptoUtil.encryptText(key, jsonStr, builder.encryptMethod.getValue());
            jsonStr = CryptoUtil.encodeBase64(hex);
        } catch (Exception e) {
            throw new ApiException(e);
        }

        RestRequest.AuthenticatorData aData = new RestRequest.AuthenticatorData();
        aData.setData(jsonStr);

        try {
            // 用 RSA 公钥（1024 位）加密对称密钥
            String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCy7wHRqK+irbU6NK7iJxkaDYaFgKL28IgBU4Tlpx7P0asKDsfs76q0zURs+0XpuyFAWPInQBA/J1fTWNjUXWxWduD1SGyHvn6VsCP2pMhvazttCFmaRk3sxj+6NSib1h7U82GH0aXcmt4WBfwW6P6NgluAeFKiBlus+4cZJ2wA3QIDAQAB";
            // Encrypts the key string itself, not the payload; its Base64 form goes into the
            // Signature below.
            hex = CryptoUtil.rsaEncryptText(publicKey, key);
            jsonStr = CryptoUtil.encodeBase64(hex);
        } catch (Throwable e) {
            throw new ApiException(e);
        }

        RestRequest.Signature signature = new RestRequest.Signature();
        signature.setKey(jsonStr);
        fido.setAuthenticatorData(aData);
        fido.setSignature(signature);
        RestRequest restRequest = new RestRequest();
        restRequest.setFIDOAssertion(fido);

        return restRequest;
    }

    /** 参数预处理钩子，当前为空实现 */
    private void prepareParams(Object params) {
    }

    /**
     * Copies the stream into memory in 8 KB chunks until read reports end of stream, then closes
     * both wrappers. Closing the buffered input also closes inStream, which execute closes again
     * in its finally block.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inStream);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);

        try {
            byte[] buf = new byte[8192];
            int i;
            while ((i = bufferedInputStream.read(buf)) > 0) {
                bufferedOutputStream.write(buf, 0, i);
            }
            bufferedOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } finally {
            bufferedOutputStream.close();
            bufferedInputStream.close();
        }
    }

    /** 以安全随机数生成指定长度的字母数字密钥 */
    private String generateKey() {
        // Key length in characters: 32 for AES256, and 16 for any other method.
        int total = (builder.encryptMethod == PlatformEncryptMethod.AES256) ? 32 : 16;
        return StringUtil.randomAlphanumeric(total);
    }

    private void logBegin(String url, Object params) {
        String msg = "http request %s begin. ";
        LogFacade.logDebug(String.format(msg, url));
    }

    private void logSuccess(String url, String strResponse) {
        String msg = "http request %s succeed. response is: %s";
        LogFacade.logDebug(String.format(msg, url, strResponse));
    }

    /**
     * Logged with the URL and the exception's toString text.
     */
    private void logError(String url, Exception e) {
        String msg = "http request %s failed!! %s";
        LogFacade.logThrowable(e, String.format(msg, url, e.toString()), e);
    }
}
