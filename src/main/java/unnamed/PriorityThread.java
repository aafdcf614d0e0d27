/*
 * Thread that carries a Priority and orders itself against other prioritized tasks by the
 * Priority's numeric value.
 */
package unnamed;

public abstract class PriorityThread extends Thread implements PrioritizedTask {

    private Priority priority;

    public PriorityThread(Priority defaultPriority){
        priority = Priority.LOW;
        this.priority = defaultPriority;
    }

    /**
     * Overloads Thread.setPriority(int) instead of overriding it, so the operating-system thread
     * priority is unchanged.
     */
    public void setPriority(Priority priority){
        this.priority = priority;
    }

    @Override
    public int compareTo(PrioritizedTask o) {
        return comparePriority(o);
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals is Thread's identity check, so equality holds only for the same object.
        return (obj != null)
                && (obj instanceof PrioritizedTask)
                && ((PrioritizedTask) obj).getTaskPriority() == getTaskPriority()
                && super.equals(obj);
    }

    @Override
    public Priority getTaskPriority() {
        return priority;
    }

    public int comparePriority(PrioritizedTask pt) {
        if (pt == null)
            return 1;

        // Example: values 3 and 1 give 2, so this task sorts after the other. A null argument
        // counts as smaller.
        return getTaskPriority().getPriorityValue() - pt.getTaskPriority().getPriorityValue();
    }

}
