/*
 * Passes the password to the callback unchanged, on the caller's thread.
 */
package com.ws.socialtransfer.views

internal fun applyPassword(pwd: String, onPassword: (String) -> Unit) {
    onPassword(pwd)
}
