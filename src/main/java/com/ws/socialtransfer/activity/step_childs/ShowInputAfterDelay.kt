/*
 * Waits 300 ms, then on the main thread shows the soft keyboard for the view returned by the key
 * layout's m(). It does nothing if input is already showing, the coroutine is no longer active, or
 * m() returns null.
 */
package com.ws.socialtransfer.activity.step_childs

import android.widget.EditText
import com.ws.socialtransfer.R
import com.ws.socialtransfer.views.GjySerialnumberLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.ToolUtil

suspend fun KeyImageChooseScanFragment.showInputAfterDelay() {
    delay(300)
    withContext(Dispatchers.Main){
        if (!isShowingInput && isActive) {
            requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).m()?.let { ToolUtil.showSoftInput(it) }
        }
    }
}
