/*
 * Singleton that routes PriorityThread tasks by ExecutorType. Serial tasks go into a TaskQueue
 * ordered by the thread's task priority, and all other types go to the executor ExecutorProvider
 * returns. The running flag is static and is set true by init, which the private constructor
 * calls, so execute works from the first getInstance call on.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** 线程池管理器，用于在普通、实时及串行队列执行任务。 */
public class ThreadPoolManager {
    private static final Object lock = new Object();
    private TaskQueue scheduler;
    private AtomicInteger sequence;
    private HashMap<Integer, Future> futures;
    private static AtomicBoolean running = new AtomicBoolean(false);

    static class SingletonHolder {
        private static final ThreadPoolManager instance = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return ThreadPoolManager.SingletonHolder.instance;
    }

    /**
     * Replaces the queue, counter and future map with new empty ones each time it is called.
     */
    public void init() {
        scheduler = new TaskQueue();
        sequence = new AtomicInteger(0);
        futures = new HashMap<>();
        running.set(true);
    }

    private ThreadPoolManager() {
        running.set(false);
        init();
    }

    private void submitToPool(PriorityThread thread, ExecutorType type) {
        ExecutorService executorService = ExecutorProvider.executorFor(type);
        // With no executor for the type, the task is dropped silently.
        if (executorService == null) return;

        executorService.execute(thread);
    }

    public void execute(PriorityThread thread, ExecutorType type) {
        if (!running.get()) throw new RuntimeException("Thread pool has been shutdown");

        if (thread == null) throw new NullPointerException("GeekThread should not be null");

        // A null type is treated as NORMAL_THREAD; REAL_TIME_THREAD also raises the task's
        // priority before submission.
        if (type == null) type = ExecutorType.NORMAL_THREAD;

        if (type == ExecutorType.REAL_TIME_THREAD) thread.setPriority(Priority.REAL_TIME);

        if (type != ExecutorType.SERIAL_THREAD) {
            submitToPool(thread, type);
        } else {
            submitSerial(thread);
        }
    }

    public void cancel(int interruptCmd) {
        // Ignored when not running or for a negative id. Otherwise the entry is removed under the
        // shared lock without acting on the task itself.
        if (!running.get() || interruptCmd < 0) return;

        synchronized (lock) {
            futures.remove(interruptCmd);
        }
    }

    private void submitSerial(PriorityThread thread) {
        scheduler.enqueue(thread, thread.getTaskPriority());
    }
}
