/*
 * Three named thread categories; the constants carry no fields or behaviour.
 */
package unnamed;

public enum ExecutorType {

    NORMAL_THREAD,
    SERIAL_THREAD,
    REAL_TIME_THREAD,


}
