/*
 * Generic callback reporting either a typed success result or an error string.
 */
package com.cydalin.common.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(String error);
}
