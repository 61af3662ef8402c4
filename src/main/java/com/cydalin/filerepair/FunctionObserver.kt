/*
 * Adapts a plain function to a LiveData Observer and forwards each change to it. Two wrappers
 * count as equal, with matching hash codes, when their wrapped functions are equal.
 */
package com.cydalin.filerepair

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) = function.invoke(t)
}
