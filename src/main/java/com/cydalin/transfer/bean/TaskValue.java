/*
 * Typed getter and setter for a task's carried value.
 */
package com.cydalin.transfer.bean;

public interface TaskValue<T> {
    T getValue();
    void setValue(T value);
}
