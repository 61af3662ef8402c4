package com.ws.socialtransfer.activity.step_childs

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the transfer page's timers so they can be stopped together.
 */
object DisposableManager {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
