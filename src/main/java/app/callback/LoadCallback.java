/*
 * Reports a load's outcome as either a typed result or an error message.
 */
package app.callback;

/**
 * 加载回调接口
 */
public interface LoadCallback<T> {
    void onSuccess(T result);
    void onError(String errorMessage);
}
