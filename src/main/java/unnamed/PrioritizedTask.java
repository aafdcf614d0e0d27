/*
 * Task that exposes a Priority and can be ordered against other prioritized tasks.
 */
package unnamed;

public interface PrioritizedTask extends Comparable<PrioritizedTask> {
    public Priority getTaskPriority();
}
