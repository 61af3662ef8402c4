/*
 * One-method interface that signals a send result without passing any data.
 */
package com.cydalin.transmore.ui.send;

/**
 * 抽象回调结果
 */
public interface SendCallback {

    void onResult();
}
