package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** A pool sized by its config, whose subclass picks the thread factory and the rejection policy. */
public abstract class ThreadPoolExecutorBase extends ThreadPoolExecutor {

    private static final long KEEP_ALIVE = 30;

    protected ThreadPoolExecutorBase(ExecutorConfig config) {
        super(config.corePoolSize, config.maxPoolSize, KEEP_ALIVE, ThreadConfig.keepAliveTimeUnit,
            new LinkedBlockingQueue<Runnable>(config.queueCapacity));
        setThreadFactory(createThreadFactory());
        setRejectedExecutionHandler(createRejectionHandler());
    }

    abstract NamedThreadFactory createThreadFactory();

    abstract RejectedExecutionHandler createRejectionHandler();
}
