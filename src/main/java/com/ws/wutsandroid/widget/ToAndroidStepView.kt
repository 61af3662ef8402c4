package com.ws.wutsandroid.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ws.wutsandroid.R

/**
 * The step bar on top of the flow's screens: one label per PageType, the current step and the
 * ones done before it stand out.
 */
class ToAndroidStepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val labels = mutableMapOf<PageType, TextView>()
    private var current = PageType.Connect

    init {
        orientation = HORIZONTAL
        val names = mapOf(
            PageType.Connect to R.string.to_and_step_connect,
            PageType.Login to R.string.to_and_step_login,
            PageType.Pay to R.string.to_and_step_pay,
            PageType.Transfer to R.string.to_and_step_transfer,
            PageType.Restore to R.string.to_and_step_restore
        )
        PageType.values().forEach { page ->
            val label = TextView(context).apply {
                setText(names.getValue(page))
                gravity = Gravity.CENTER
                textSize = 12f
            }
            labels[page] = label
            addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        changePage(current)
    }

    fun changePage(page: PageType) {
        current = page
        labels.forEach { (step, label) ->
            val reached = step.ordinal <= page.ordinal
            label.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (reached) R.color.to_and_step_reached else R.color.to_and_step_waiting
                )
            )
            label.setTypeface(null, if (step == page) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /**
     * The flow is over: every step counts as reached.
     */
    fun done() {
        labels.values.forEach {
            it.setTextColor(ContextCompat.getColor(context, R.color.to_and_step_reached))
        }
    }

    /**
     * With the crypt15 way the key comes from the user's own backup, so there is no login step to
     * show when Google Play services can restore the backup itself.
     */
    fun crypt15ModeStep(hasGooglePlayServices: Boolean) {
        labels[PageType.Login]?.visibility = if (hasGooglePlayServices) GONE else VISIBLE
    }
}
