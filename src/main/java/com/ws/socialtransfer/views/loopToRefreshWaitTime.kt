/*
 * Runs one tick of a wait countdown for the password dialog. It shows the remaining time on the
 * main thread and waits one second. It then either resets the stored wait time to 0 and signals
 * that the wait is over, or asks the dialog to refresh with 1000 ms less.
 */
package com.ws.socialtransfer.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.SaveUtils

internal suspend fun CoroutineScope.loopToRefreshWaitTime(
    dialog: Crypt15PasswordDialog,
    titleStr: String,
    needWaitTime: Long,
    showWaitTime: (String, Long) -> Unit,
    onWaitFinished: () -> Unit
) {
    withContext(Dispatchers.Main) {
        if (isActive) {
            showWaitTime(titleStr, needWaitTime)
        }// 如果在延迟中销毁了，就不执行刷新了
    }
    if (!isActive) {
        return
    } // 如果在延迟中销毁了，就不执行刷新了
    delay(1000)
    // A remaining wait of 1000 ms or less ends here. For example, 2500 refreshes with 1500, then
    // with 500, and that tick finishes the wait.
    if (needWaitTime <= 1000) {
        // 把时间恢复强制到0
        SaveUtils.setWhatsAppCrypt15PswErrorWaitTime(0)
        withContext(Dispatchers.Main) {
            if (isActive) {
                onWaitFinished()
            }// 如果在延迟中销毁了，就不执行刷新了
        }
    } else {
        dialog.refreshTitle(titleStr, needWaitTime - 1000)
    }
}
