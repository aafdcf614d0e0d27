/*
 * Thread factory that names each new thread with a prefix and a running number.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is shared by every thread this factory creates, so numbers do not repeat
     * across threads.
     */
    protected final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Subclasses set this in their constructor, before any thread is made.
     */
    protected String namePrefix = "BaseThread";

    public NamedThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, this.namePrefix + " #" + this.threadCount.getAndIncrement());
    }
}
