/*
 * Derives thread pool sizes from the processor count once, at class load.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** 线程池调优参数集合。 */
public class ThreadConfig {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int basePoolSize;
    public static final int corePoolSize;
    public static final int maxPoolSize;
    public static final TimeUnit keepAliveTimeUnit;

    static {
        // At least 2, so one CPU gives core and max sizes of 8, and four CPUs give 10.
        basePoolSize = cpuCount < 2 ? 2 : cpuCount;
        corePoolSize = basePoolSize + 6;
        maxPoolSize = basePoolSize + 6;
        keepAliveTimeUnit = TimeUnit.SECONDS;
    }
}
