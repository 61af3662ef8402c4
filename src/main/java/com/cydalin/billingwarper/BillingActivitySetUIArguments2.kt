/*
 * Passes the whutsapper/Databases folder under the application's storage directory to
 * FileUtils.deleteFolderFile with false.
 */
package com.cydalin.billingwarper

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils

fun setUIArguments2(){
    FileUtils.deleteFolderFile(BaseApplication.getInstance().getStorageDir() + "/whutsapper/Databases/", false)
}
