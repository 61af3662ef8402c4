/*
 * Base for typed transfer tasks. Its constructor stamps each instance's Content with the value
 * type and runtime class name and sets Type from the subclass; getValue and setValue pass through
 * Content.
 */
package com.cydalin.transfer.bean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseTransferTask<T> extends TransferTask implements TaskValue<T> {
    public BaseTransferTask(){
        InitBaseData();
    }

    public void InitBaseData(){
        Content.mType = getType();
        Content.classStr = getClassStr();
        Type = getTransferType();
    }

    public String getClassStr(){
        return this.getClass().getName();
    }

    public Type getType(){
        // Works only when the runtime class extends BaseTransferTask directly with a concrete type
        // argument; for example, DevicesInfoTask gives DeviceInfo. TaskConverter calls this method
        // by its name.
        Type genType = this.getClass().getGenericSuperclass();
        Type[] params = ((ParameterizedType)genType).getActualTypeArguments();
        return params[0];
    }

    public abstract TransferType getTransferType();

    @Override
    public T getValue(){
        return (T) Content.getValue();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(T value){
        Content.setValue(value);
    }
}
