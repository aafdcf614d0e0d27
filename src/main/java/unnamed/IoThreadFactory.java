/*
 * Thread factory whose threads are named "IOThread #1", "IOThread #2" and so on.
 */
package unnamed;

public class IoThreadFactory extends NamedThreadFactory {

    public IoThreadFactory() {
        this.namePrefix = "IOThread";
    }
}
