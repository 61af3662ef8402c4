/*
 * Single-method callback that hands one typed result to its receiver.
 */
package app.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
