/*
 * Holds the result of one exchange: the status code and UTF-8 body text, plus the URL, encryption
 * method and symmetric key of the request that produced it. AbstractHttpRequest fills it through
 * the setters after construction.
 */
package unnamed;

import com.miveren.sdk.core.rest.PlatformEncryptMethod;

public class HttpResponseResult {
    private int code;
    private String url;
    private PlatformEncryptMethod encryptMethod;
    private String key;
    private String body;

    /**
     * The no-argument constructor leaves the body null and the code 0.
     */
    public HttpResponseResult() {
    }

    public int getCode() {
        return this.code;
    }

    public String getBody() {
        return this.body;
    }

    public PlatformEncryptMethod getEncryptMethod() {
        return this.encryptMethod;
    }
    public String getKey(){return  this.key;}

    public HttpResponseResult(String body) {
        this.body = body;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEncryptMethod(PlatformEncryptMethod encryptMethod) {
        this.encryptMethod = encryptMethod;
    }
}
