/*
 * Shared mutable defaults: a millisecond timeout and a text separator.
 */
package com.cydalin.common;

public class Constants {

    public static long timeoutMillis = 1500;

    public static String separator = " - ";
}
