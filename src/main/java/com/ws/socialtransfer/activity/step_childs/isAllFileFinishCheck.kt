/*
 * Thin wrapper that returns checkAllFileIsOk's result unchanged.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.isAllFileFinishCheck(): Boolean {
    return checkAllFileIsOk()
}
