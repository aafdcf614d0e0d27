package core.base.util.function;

/**
 * A result handed back to the caller: apply receives it.
 */
public interface Callback<T, R> {

    R apply(T t);
}
