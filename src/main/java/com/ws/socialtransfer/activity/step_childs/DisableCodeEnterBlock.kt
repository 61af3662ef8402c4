/*
 * Turns off code entry via the activity's setCodeEnterEnabled(false).
 */
package com.ws.socialtransfer.activity.step_childs

internal class DisableCodeEnterBlock(private val activity: KeyActivity) {
    operator fun invoke() = activity.setCodeEnterEnabled(false)
}
