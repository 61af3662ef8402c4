/*
 * Makes the link-to-web text view visible, but ensureActive first throws if the scope is
 * cancelled, so a cancelled task never touches the view.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.TextView
import com.kanyun.kace.AndroidExtensionsBase
import com.ws.socialtransfer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal class ShowLinkWebTask(private val activity: KeyActivity) {

    fun execute(scope: CoroutineScope) {
        scope.ensureActive()

        (activity as AndroidExtensionsBase).findViewByIdCached(activity, R.id.tvToLinkWeb, TextView::class.java).setVisibility(View.VISIBLE)
    }

}
