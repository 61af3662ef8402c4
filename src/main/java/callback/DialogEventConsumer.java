package callback;

/**
 * Receives the event a dialog ends with.
 */
public interface DialogEventConsumer<T> {
    void accept(T event);
}
