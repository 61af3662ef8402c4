/*
 * Restarts the app once the file check is done, by delegating to restartApp.
 */
package com.ws.socialtransfer.activity.step_childs

fun TransferActivity.restartAppAfterFileCheck() {
    restartApp()
}
