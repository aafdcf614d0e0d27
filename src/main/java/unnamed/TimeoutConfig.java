/*
 * Global timeout values kept as mutable statics that any code may reassign.
 */
package unnamed;

public final class TimeoutConfig {

    public static int connectTimeout = 15000;
    public static int readTimeout = 20000;

}
