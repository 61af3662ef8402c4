package com.ws.wutsandroid.activity

internal fun ParseKeyToAndActivity.finishForNoPermission() {
    // Only ends this activity; no other step runs on this path.
    finish()
}
