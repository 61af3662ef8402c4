/*
 * Each of its two methods does nothing but throw a NullPointerException.
 */
package com.cydalin.drfoneapp.utils;

public class CallbackStub {
    public void start(){
        throw new NullPointerException();
    }

    public void stop(){
        throw new NullPointerException();
    }
}
