package com.ws.socialtransfer.util

import android.database.sqlite.SQLiteDatabase
import java.io.File

/**
 * The sticker database that the key step decrypts beside the chat store.
 */
object StickerDbUtil {

    /** Whether dbPath holds a readable SQLite database with at least one table. */
    @JvmStatic
    fun isValidDb(dbPath: String): Boolean {
        if (!File(dbPath).isFile) return false
        return try {
            SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table'", null).use {
                    it.moveToFirst() && it.getLong(0) > 0
                }
            }
        } catch (e: Exception) {
            false
        }
    }
}
