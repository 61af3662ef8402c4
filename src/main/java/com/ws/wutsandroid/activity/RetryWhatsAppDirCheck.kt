package com.ws.wutsandroid.activity

import java.io.File

import mt.cydalin.baselibrary.utils.FileUtils

internal fun ParseKeyToAndActivity.retryWhatsAppDirCheck(basePath: String) {
    val fileNew = File(FileUtils.getWutsNewDir() + "Databases/msgstore.db.crypt14")
    val fileOld = File(FileUtils.getWutsOldDir() + "Databases/msgstore.db.crypt14")
    //两个路径都不存在，且尝试次数不超过5次，继续尝试
    if (!fileNew.exists() && !fileOld.exists() && convertRound <= 5) {
        // Counts this attempt before retrying, so the round limit above eventually ends the loop.
        convertRound += 1
        callTryToWriteToWhatsAppDir(basePath)
    } else {
        // Cancels pending message 1007 before finishing, whether a file was found or rounds ran
        // out.
        mHandler.removeMessages(1007)
        callFinishAllWork()
    }
}
