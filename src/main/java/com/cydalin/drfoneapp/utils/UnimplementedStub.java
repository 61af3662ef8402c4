/*
 * Both start and stop throw a NullPointerException, since throwing null does so.
 */
package com.cydalin.drfoneapp.utils;

public class UnimplementedStub {

    public void start() {
        throw null;
    }

    public void stop() {
        throw null;
    }

}
