// isSubKey and tryCast are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package runtime.coroutines

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(ExperimentalStdlibApi::class)
interface ElementContext : CoroutineContext.Element {
    fun release(continuation: Continuation<*>)

    fun <T> intercept(continuation: Continuation<T>): Continuation<T>

    /**
     * Answers a polymorphic key whose base key is this element's key by casting this to the
     * requested subtype, which gives null on mismatch. It also answers exactly the shared
     * continuationKey. Any other key yields null.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            if (key.isSubKey(this.key)) {
                return key.tryCast(this) as? E
            }
        } else if (continuationKey == key) {
            return this as E
        }
        return null
    }

    /**
     * Mirrors get: the element removes itself, leaving EmptyCoroutineContext, only for the keys
     * that get answers with this element.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null) EmptyCoroutineContext else this
        }
        return if (continuationKey == key) {
            EmptyCoroutineContext
        } else this
    }


    class ElementKey : CoroutineContext.Key<ElementContext> {

        companion object {
            val instance: ElementKey = ElementKey()
        }
    }

    companion object {
        /**
         * Every access returns the same singleton, so the equality checks in get and minusKey
         * always compare against one instance.
         */
        val continuationKey: ElementKey get() = ElementKey.instance
    }
}
