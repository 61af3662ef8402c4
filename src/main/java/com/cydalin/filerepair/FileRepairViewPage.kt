/*
 * A ViewPager whose page swiping can be switched off at run time with setPagingEnabled; while off,
 * it neither intercepts nor handles touches.
 */
package com.cydalin.filerepair

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FileRepairViewPage : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    //设置是否可以滑动
    private var isPagingEnabled = true

    /**
     * Short-circuiting keeps super from seeing any touch while paging is off, so children still
     * receive the events.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return isPagingEnabled && super.onTouchEvent(event)
    }

    fun setPagingEnabled(isPagingEnabled: Boolean) {
        this.isPagingEnabled = isPagingEnabled
    }
}
