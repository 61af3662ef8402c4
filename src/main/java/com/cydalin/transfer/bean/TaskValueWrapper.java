package com.cydalin.transfer.bean;

import java.lang.reflect.Type;

/**
 * A task's Content: the value with the type it is read and written as. Only jsonStr and classStr
 * go into a stored wrapper; the value and its type are rebuilt from them.
 */
public class TaskValueWrapper implements TaskValue<Object> {
    public transient Type mType;
    public transient Object value;
    public String jsonStr;
    public String classStr;

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
