/*
 * Casts an AccountListener success value to Int? for onCountReceived, and errors are ignored.
 */
package com.cydalin.billingwarper

import callback.AccountListener

class IntegerCallback : AccountListener {
    override fun success(o: Any?) {
        onCountReceived(o as Int?)
    }

    override fun onError(msg: String?) {
    }

    fun onCountReceived(count: Int?) {
    }
}
