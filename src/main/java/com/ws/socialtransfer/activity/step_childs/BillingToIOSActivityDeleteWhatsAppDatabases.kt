/*
 * Deletes the contents of the whutsapper/Databases folder under the app's cache data path.
 */
package com.ws.socialtransfer.activity.step_childs

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils

suspend fun BillingToIOSActivity.deleteWhatsAppDatabases(){
    FileUtils.deleteFolderFile(
        BaseApplication.getBaseInstance().appCacheDataPath +
        "/whutsapper/Databases/", false
    )
}
