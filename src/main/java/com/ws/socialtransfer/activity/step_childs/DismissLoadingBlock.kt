/*
 * Dismisses the activity's loading dialog; CheckSmsCodeBlock calls it on Dispatchers.Main.
 */
package com.ws.socialtransfer.activity.step_childs

internal class DismissLoadingBlock(private val activity: KeyActivity) {
    operator fun invoke() = activity.dismissLoadingDialog()
}
