/*
 * Sets up the base pool so that its threads are named by IoThreadFactory. When the pool is
 * saturated, the oldest queued task is dropped to make room for the new one.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class DiscardOldestExecutor extends ThreadPoolExecutorBase {

    protected DiscardOldestExecutor(ExecutorConfig config) {
        super(config);
    }

    @Override
    NamedThreadFactory createThreadFactory() {
        return new IoThreadFactory();
    }

    @Override
    RejectedExecutionHandler createRejectionHandler() {
        return new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
