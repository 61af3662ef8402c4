/*
 * Generic single-method callback that delivers one value of type T.
 */
package com.cydalin.common.callback;

public interface ValueCallback<T> {
    void onValue(T value);
}
