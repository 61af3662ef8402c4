/*
 * One-method listener interface notified of a change, with no arguments passed.
 */
package com.cydalin.transmore.ui.send;

/**
 * 监听回调
 */
public interface SendListener {

    void onChanged();

}
