/*
 * Adapts a plain function to a LiveData Observer: each onChanged value goes straight to the
 * function, and equality and hashing follow that function.
 */
package com.cydalin.filerepair

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class RepairUploadObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function


    override fun equals(other: Any?): Boolean {
        // Matches any Observer that is also a FunctionAdapter with an equal delegate, not only
        // this class.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
