/*
 * Gathers six views from a permission-screen binding into a mutable list, filled once at
 * construction; the overridden members only pass through to ArrayList.
 */
package com.cydalin.cydalor.ui.activity

import android.view.View
import pb.ActivityMsgPermissionBinding

class ButtonViewList(binding: ActivityMsgPermissionBinding) : ArrayList<View>() {

    /**
     * The adding order fixes each view's index, so indexOf returns 0 for the storage view and 5
     * for the guide view.
     */
    init {
        binding.let { binding ->
            add(binding.tvAllowStorage)
            add(binding.tvAllowFiles)
            add(binding.tvAllowNotification)
            add(binding.tvAllowAutoStart)
            add(binding.tvAllowBattery)
            add(binding.viewGuide)
        }
    }

    /**
     * These overrides add no behaviour, so the list acts exactly as a plain ArrayList.
     */
    override val size: Int
        get() = super.size
    override fun contains(element: View): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: View): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: View): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: View): Boolean {
        return super.remove(element)
    }

}
