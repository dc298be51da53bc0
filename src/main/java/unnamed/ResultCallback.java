/*
 * invoke returns an Object, and what it means, like the argument, is up to the call.
 */
package unnamed;

/**
 * Hears the result of an asynchronous call; what the result is depends on the call.
 */
public interface ResultCallback {

    Object invoke(Object result);
}
