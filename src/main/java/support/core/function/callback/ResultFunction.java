package support.core.function.callback;

/**
 * A callback that is handed a result and may answer with a value of its own; callers that expect
 * nothing back use Void and return null.
 */
public interface ResultFunction<T, R> {
    R apply(T result);
}
