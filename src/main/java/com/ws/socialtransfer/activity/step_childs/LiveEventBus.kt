package com.ws.socialtransfer.activity.step_childs

import androidx.lifecycle.MutableLiveData

/**
 * The transfer page's events by name (the link to the iPhone coming up or going down), each a
 * LiveData that pages observe while they live.
 */
object LiveEventBus {
    private val events = HashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> get(key: String, type: Class<T>): MutableLiveData<T> =
        events.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
}
