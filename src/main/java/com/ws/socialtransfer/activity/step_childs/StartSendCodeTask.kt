/*
 * Starts KeyActivity's first code send and does nothing else.
 */
package com.ws.socialtransfer.activity.step_childs

internal class StartSendCodeTask(private val activity: KeyActivity) {

    fun execute() {
        activity.startFirstTimeSendCode()
    }

}
