/*
 * Restarts the app after the file check by delegating to restartApp.
 */
package com.ws.socialtransfer.activity.step_childs

internal fun TransferActivity.restartAfterFileCheck() {
    restartApp()
}
