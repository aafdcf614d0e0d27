/*
 * Static helpers for the log code: a null guard, an empty-text test, and toLogString, which turns
 * any value into readable text.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

final class LogUtils {

    private LogUtils() {
    }

    static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException();
        }
        return object;
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A readable form of any object: arrays by their elements, throwables with their stack trace. */
    static String toLogString(Object object) {
        if (object == null) {
            return "null";
        }
        // Throwables render as their full printed stack trace, causes included, not just their
        // toString.
        if (object instanceof Throwable) {
            StringWriter writer = new StringWriter();
            ((Throwable) object).printStackTrace(new PrintWriter(writer));
            return writer.toString();
        }
        // Object arrays use deepToString so that nested arrays print their contents. Primitive
        // arrays other than byte[] and int[] fall through to toString and print as a type tag and
        // hash.
        if (object instanceof Object[]) {
            return Arrays.deepToString((Object[]) object);
        }
        if (object instanceof byte[]) {
            return Arrays.toString((byte[]) object);
        }
        if (object instanceof int[]) {
            return Arrays.toString((int[]) object);
        }
        return object.toString();
    }
}
