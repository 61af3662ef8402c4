/*
 * Stand-in for PiracyChecker's display choice (com.github.javiersantos:piracychecker, JitPack
 * only): how an unlicensed result is shown to the user.
 */
package com.github.javiersantos.piracychecker.enums;

public enum Display {
    DIALOG,
    ACTIVITY
}
