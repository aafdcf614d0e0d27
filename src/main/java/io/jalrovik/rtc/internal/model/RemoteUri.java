package io.jalrovik.rtc.internal.model;

/**
 * A call URI "value@TYPE", e.g. "12345@SOFT" for user device 12345.
 */
public class RemoteUri {

    private final String value;
    private final String type;

    public RemoteUri(String value, String type) {
        this.value = value;
        this.type = type;
    }

    public String getUri() {
        return generateUri(value, type);
    }

    public static String generateUri(String value, String type) {
        return value + "@" + type;
    }

    /**
     * The part before '@', or the whole text when it has none.
     */
    public static String getUriValue(String uri) {
        if (uri == null) {
            return null;
        }
        int at = uri.indexOf('@');
        return at < 0 ? uri : uri.substring(0, at);
    }

    /**
     * The type named after '@' (cut at any '#'), or SOFT when there is none.
     */
    public static RemoteType getRemoteTypeByUri(String uri) {
        if (uri == null || uri.indexOf('@') < 0) {
            return RemoteType.SOFT;
        }
        String type = uri.substring(uri.indexOf('@') + 1);
        int hash = type.indexOf('#');
        return RemoteType.nameOf(hash < 0 ? type : type.substring(0, hash));
    }
}
