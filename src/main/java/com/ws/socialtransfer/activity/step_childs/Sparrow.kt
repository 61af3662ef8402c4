package com.ws.socialtransfer.activity.step_childs

/**
 * Names of the link events the transfer page hears through LiveEventBus.
 */
object Sparrow {
    const val STATE_CONNECTED = "state_connected"
    const val STATE_DISCONNECTED = "state_disconnected"
}
