package unnamed;

/** Priority of a task in the thread pool; a higher value runs first. */
public enum Priority {
    LOW(0),
    NORMAL(1),
    REAL_TIME(2);

    private final int priorityValue;

    Priority(int priorityValue) {
        this.priorityValue = priorityValue;
    }

    public int getPriorityValue() {
        return priorityValue;
    }
}
