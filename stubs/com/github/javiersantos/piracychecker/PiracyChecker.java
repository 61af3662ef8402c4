/*
 * Stand-in for PiracyChecker (com.github.javiersantos:piracychecker, served only from JitPack), the
 * licence check. Nothing here can confirm a licence, so no check ever passes; the screens only
 * release a checker they hold when they close.
 */
package com.github.javiersantos.piracychecker;

public class PiracyChecker {

    /**
     * The real checker drops its licence-service connection and its dialog here; this one never
     * opens either, so there is nothing to let go.
     */
    public void destroy() {
    }
}
