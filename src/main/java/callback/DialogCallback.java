package callback;

/**
 * Receives the result a dialog or request ends with.
 */
public interface DialogCallback {
    void callback(Object result);
}
