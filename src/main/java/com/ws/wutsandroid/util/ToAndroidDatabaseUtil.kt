/*
 * Finds the prepared iOS backup database and reads its call events into CallMsgInfoBean rows.
 * getBackDb parses the saved transfer result and tries up to three candidate paths in turn. It
 * returns the first one that exists and is non-empty, but only when the result's first field is
 * "true"; otherwise it returns an empty string. selectAllCallLog opens a given path read-only and
 * joins each call event to its aggregate event. It returns null when the database cannot be opened
 * or queried.
 */
package com.ws.wutsandroid.util

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Log

import com.ws.wutsandroid.activity.CallMsgInfoBean

import java.io.File
import java.util.ArrayList

import kotlin.io.use

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.WBNameHelper
import mt.cydalin.baselibrary.utils.klog.KLog

object ToAndroidDatabaseUtil {

    fun getBackDb(): String? {
        // An empty string, not null, is the result for every early return and for any exception.
        var touchName: String? = ""
        try {
            val resultTxt = SaveUtils.readTransResult()
            if (TextUtils.isEmpty(resultTxt)) return touchName
            if (!resultTxt.contains(",")) return touchName
            // The saved result is read as "select,rootPath"; for example "true,abc" gives select
            // "true" and rootPath "abc", and any further fields are ignored.
            val data: List<String> = resultTxt.split(",")
            val select = data[0]
            val rootPath = data[1]

            // If no backup path is saved, the !! throws and the catch turns that into an empty
            // result.
            var dbName: String? = SaveUtils.getToAndroidIosBackupPath()
            if (!dbName!!.contains("/" + WBNameHelper.getIosDataName()))
                dbName += "/" + WBNameHelper.getIosDataName()
            // Fallback locations are built from rootPath: first under the app cache data path,
            // then under the run-files directory.
            if (!File(dbName).exists()) {
                dbName =
                    BaseApplication.getBaseInstance()
                        .getAppCacheDataPath() + "/iosback/" + rootPath + "/" + WBNameHelper.getIosDataName()
            }
            if (!File(dbName).exists()) {
                dbName =
                    FileUtils.getToAndStorageRunFilesDir() + "/iosback/" + rootPath + "/" + WBNameHelper.getIosDataName()
            }

            if (!File(dbName).exists()) return touchName

            // A zero-length file is treated the same as a missing one.
            if (FileUtils.getFileSize(File(dbName))<=0) return touchName
            // The flag is checked last, so a file that was found is still rejected unless the
            // first field is exactly "true".
            if (select != "true") return touchName
            touchName = dbName
            return touchName
        } catch (e: Exception) {
        }
        return touchName
    }

    fun selectAllCallLog(dbPath: String): List<CallMsgInfoBean>?{
        val database: SQLiteDatabase
        try {
            //打开数据库连接
            database = SQLiteDatabase.openDatabase(
                dbPath,
                null,
                SQLiteDatabase.OPEN_READONLY
            )
        } catch (ex: java.lang.Exception) {
            KLog.e("selectAllCallLog", "rawQuery error:" + Log.getStackTraceString(ex) + "\r\n")
            return null
        }

        try {
            // use closes the database on return or exception; the cursor is closed separately
            // below.
            database.use { db ->
                val cr =
                    db.rawQuery(
                        "SELECT c.Z_PK as jid_row_id,c.ZOUTCOME as from_me,c.ZDATE as timestamp, a.ZVIDEO as video_call,c.ZGROUPCALLCREATORUSERJIDSTRING as user,c.ZGROUPJIDSTRING as user2 FROM ZWACDCALLEVENT as c "
                                +
                                "LEFT JOIN  ZWAAGGREGATECALLEVENT a "
                                +
                                "ON a.Z_PK = c.Z1CALLEVENTS "
                                +
                                "order by c.ZDATE " +
                                "desc;", null
                    )
                val clist: MutableList<CallMsgInfoBean> =
                    ArrayList<CallMsgInfoBean>()
                if (cr.count > 0) {
                    while (cr.moveToNext()) {
                        try {
                            val ab = CallMsgInfoBean()
                            // Column indexes follow the SELECT aliases: 0 row id, 1 ZOUTCOME, 2
                            // date, 3 video flag, 4 creator JID, 5 group JID.
                            ab.jid_row_id = (cr.getString(0) ?: "")
                            ab.from_me = (cr.getLong(1))
                            ab.timestamp = (cr.getLong(2))
                            ab.video_call = (cr.getLong(3))

                            // The creator JID takes priority and the group JID is the fallback; a
                            // row with neither is skipped.
                            var sUser = (cr.getString(4))
                            //第一个为空时取第二个
                            if (TextUtils.isEmpty(sUser)) {
                                sUser = (cr.getString(5))
                            }
                            if (!TextUtils.isEmpty(sUser)) {
                                ab.user = (sUser ?: "")
                                clist.add(ab)
                            }

                        } catch (ex: java.lang.Exception) {
                            // A row that fails to map is logged and skipped, and the loop moves on
                            // to the next row.
                            KLog.e("selectAllCallLog", "gen db while error:" + Log.getStackTraceString(ex) + "\r\n")
                        }
                    }
                }
                cr.close()
                return clist
            }
        }catch (ex:Exception){
            KLog.e("selectAllCallLog", "rawQuery error:" + Log.getStackTraceString(ex) + "\r\n")
        }
        // Reached only when the query or the iteration throws; an open failure has already
        // returned null above.
        return null
    }
}
