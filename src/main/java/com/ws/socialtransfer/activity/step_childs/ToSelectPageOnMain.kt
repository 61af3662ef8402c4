/*
 * Hands off to toSelectPage; reportTransferInterrupt calls it from the main dispatcher.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.toSelectPageOnMain() {
    toSelectPage()
}
