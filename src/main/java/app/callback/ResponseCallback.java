package app.callback;

/**
 * The answer of a server request: its data, or a message saying why there is none.
 */
public interface ResponseCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
