/*
 * enqueue wraps each task in an Entry stamped with a priority value and a sequence number, then
 * adds it to a priority queue. The first enqueue lazily starts one daemon worker that takes
 * entries in a loop. The worker logs any RuntimeException through LogFacade and carries on. An
 * interrupt ends the loop.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/** Runs tasks one at a time on its own thread, higher priority first, then in the order queued. */
public class TaskQueue {

    private final AtomicLong sequence = new AtomicLong();
    private final PriorityBlockingQueue<Entry> queue = new PriorityBlockingQueue<>();
    private Thread worker;

    private static final class Entry implements Comparable<Entry> {
        final Runnable task;
        final int priority;
        final long order;

        Entry(Runnable task, int priority, long order) {
            this.task = task;
            this.priority = priority;
            this.order = order;
        }

        @Override
        public int compareTo(Entry other) {
            if (priority != other.priority) {
                // The reversed subtraction puts larger values first: NORMAL(1) against LOW(0)
                // gives -1, so NORMAL sorts ahead. Values only range from 0 to 2, so the
                // subtraction cannot overflow.
                return other.priority - priority;
            }
            // Equal priorities fall back to the sequence number, giving first-in-first-out order
            // within a level.
            return Long.compare(order, other.order);
        }
    }

    public void enqueue(Runnable task, Priority priority) {
        // A null priority counts as NORMAL.
        int value = priority == null ? Priority.NORMAL.getPriorityValue() : priority.getPriorityValue();
        // getAndIncrement gives each entry a distinct order, even when tasks are enqueued from
        // several threads.
        queue.add(new Entry(task, value, sequence.getAndIncrement()));
        startWorker();
    }

    /**
     * Synchronized so that concurrent first calls to enqueue start exactly one worker.
     */
    private synchronized void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // take blocks while the queue is empty. Errors, unlike RuntimeExceptions,
                        // are not caught and end the thread.
                        queue.take().task.run();
                    } catch (InterruptedException e) {
                        return;
                    } catch (RuntimeException e) {
                        LogFacade.logThrowable(e, "serial task failed");
                    }
                }
            }
        }, "SerialThread");
        // As a daemon, the worker does not keep the JVM alive.
        worker.setDaemon(true);
        worker.start();
    }
}
