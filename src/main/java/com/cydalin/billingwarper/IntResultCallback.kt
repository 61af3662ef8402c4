/*
 * A ResultCallback for Int that ignores both success values and errors.
 */
package com.cydalin.billingwarper

import callback.ResultCallback

class IntResultCallback : ResultCallback<Int> {
    override fun success(integer: Int) {
    }

    override fun onError(s: String) {
    }
}
