/*
 * Mutable shared defaults: a delay in milliseconds and a text separator.
 */
package com.cydalin.common;

public class CommonConstants {
    public static long delayMillis = 1500;
    public static String separator = " - ";
}
