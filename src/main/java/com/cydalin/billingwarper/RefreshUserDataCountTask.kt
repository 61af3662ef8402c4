package com.cydalin.billingwarper

import com.ws.wutsandroid.util.genWsappDb

suspend fun BillingToAndActivity.refreshUserDataCountTask() : LongArray {
    return genWsappDb.geniosdbcount(iosBackupPath())
}
