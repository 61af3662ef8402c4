/*
 * Makes the tvToLinkWeb text view visible; CheckSmsCodeBlock does this after SMS verification
 * fails.
 */
package com.ws.socialtransfer.activity.step_childs

import android.view.View
import android.widget.TextView
import com.ws.socialtransfer.R

internal class ShowLinkWebBlock(private val activity: KeyActivity) {
    operator fun invoke() {
        activity.findViewById<TextView>(R.id.tvToLinkWeb).visibility = View.VISIBLE
    }
}
