package com.cydalin.billingwarper

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils

internal fun BillingActivity.setUiArgumentsDeleteCache() {
    // Delete the cached database files
    val databasePath = BaseApplication.getBaseInstance().appCacheDataPath + "/" +
            "whutsapper" + "/" +
            "Databases" + "/"
    FileUtils.deleteFolderFile(databasePath, false)
}
