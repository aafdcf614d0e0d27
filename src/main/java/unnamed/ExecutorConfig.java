package unnamed;

/** Sizes of one thread pool. */
public class ExecutorConfig {
    public int corePoolSize;
    public int threadCount;
    public int maxPoolSize;
    public int queueCapacity;
}
