/*
 * Each of its two methods does nothing but throw NullPointerException.
 */
package com.cydalin.drfoneapp.utils;

public class StubActions {

    public void start() {
        throw new NullPointerException();
    }

    public void stop() {
        throw new NullPointerException();
    }


}
