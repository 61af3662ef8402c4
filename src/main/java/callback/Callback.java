package callback;

/**
 * Hands one value back to the caller: a dialog's event, a progress percent, a visibility.
 */
public interface Callback<T> {
    void callback(T t);
}
