/*
 * Returns whatever checkAllFileIsOk reports, adding no checks of its own.
 */
package com.ws.socialtransfer.activity.step_childs

private fun TransferActivity.isAllFileFinishCheckTask() : Boolean {
    return checkAllFileIsOk()
}
