/*
 * Hands out one shared discard-oldest pool for every executor type. It returns null instead while
 * the enabled flag is false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExecutorProvider {

    private static AtomicBoolean enabled = new AtomicBoolean(true);

    public static ThreadPoolExecutorBase executorFor(ExecutorType executorType) {
        if (!enabled.get()) {
            return null;
        }

        // Both named cases and the fallback return the same executor, so the type does not change
        // the result.
        switch (executorType) {
            case REAL_TIME_THREAD:
                return DefaultExecutorHolder.getExecutor();
            case SERIAL_THREAD:
                return DefaultExecutorHolder.getExecutor();
        }

        return DefaultExecutorHolder.getExecutor();
    }

    static class DefaultExecutorHolder {
        /**
         * The holder class is initialized by the JVM on first use and only once, so concurrent
         * first callers share one pool.
         */
        private static final DiscardOldestExecutor executor =
                new DiscardOldestExecutor(createConfig());

        public static DiscardOldestExecutor getExecutor() {
            return executor;
        }

        private static ExecutorConfig createConfig() {
            ExecutorConfig config = new ExecutorConfig();
            // Core and maximum pool sizes come from ThreadConfig, with a single thread count and a
            // queue capacity of 64.
            config.corePoolSize = ThreadConfig.corePoolSize;
            config.threadCount = 1;
            config.maxPoolSize = ThreadConfig.maxPoolSize;
            config.queueCapacity = 64;
            return config;
        }
    }
}
