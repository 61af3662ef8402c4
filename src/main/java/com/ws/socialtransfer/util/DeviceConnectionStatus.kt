/*
 * Lists the device connection states, each tied to a fixed integer code exposed as vale. The codes
 * run from 0 to 20 in the order the states are declared.
 */
package com.ws.socialtransfer.util

enum class DeviceConnectionStatus(val vale : Int) {

    Unplug(0), Offline(1), Connecting(2), Ready(3), Online(4), Error(
        5
    ),

    Recovery(6), NeedDrivers(7), NeedDebuggingMode(8), NeedAuth(9), NeedUnlock(10), NeedReplug(
        11
    ),

    NeedReboot(12), NeedUpdateDrivers(13), UserDeniedAuth(14), NeedAllowUnknownSource(15), NeedConfirmInstallDaemon(
        16
    ),

    InsufficientStorage(17), VerificationTimeout(18), NeedAllowUSBInstall(19),

    NeedUSBPermission(
        20
    )

}
