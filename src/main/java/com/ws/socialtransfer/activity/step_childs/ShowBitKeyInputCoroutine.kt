/*
 * Waits 300 ms, then on the main thread opens the soft keyboard for the view returned by
 * viewBitKey.k(), unless input is already showing, the coroutine was cancelled, or that view is
 * null.
 */
package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.ToolUtil

internal suspend fun KeyImageChooseScanActivity.showBitKeyInputCoroutine() {
        delay(300)
        withContext(Dispatchers.Main) {
            if (!isShowingInput && isActive) {
                val viewBitKey = viewBitKey.k()
                if (viewBitKey != null) {
                    ToolUtil.showSoftInput(viewBitKey)
                }
            }
        }
    }
