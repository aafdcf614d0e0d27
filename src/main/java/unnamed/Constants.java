package unnamed;

import java.nio.charset.Charset;

/** Shared constants of the request helpers. */
final class Constants {

    /** The charset of request and response text. */
    static final Charset CHARSET = Charset.forName("UTF-8");

    private Constants() {
    }
}
