/*
 * Holds process-wide helpers. Callers run initialize() first, which sets WaLoginConfig's storage
 * directory and creates mInstance; init(application) then starts Fresco and loads the country
 * list. That list is read on a coroutine from the countrycode.json asset, parsed with Gson, sorted
 * with PinyinComparator2 and appended to one static list that getCountryInfoList returns directly.
 * Static get/set pairs carry three process-wide flags, and ConnectManager is built on first
 * access.
 */
package com.ws.socialtransfer

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.connection.ConnectManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.walogin.WaLoginConfig
import com.ws.socialtransfer.bean.CountryInfo
import com.ws.socialtransfer.util.PinyinComparator2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class ToIosApplication {
    private var mConnectManager: ConnectManager? = null

    /**
     * Built from UIUtils.getContext() on the first read and reused after that.
     */
    val connectManager: ConnectManager
        get() = mConnectManager ?: ConnectManager(UIUtils.getContext())
            .also { mConnectManager = it }

    /**
     * The work runs on GlobalExecutorService. A null path does nothing, and in debug builds the
     * path is only logged and nothing is deleted.
     */
    fun deleteFolderInBackground(path: String?, from: String) {
        GlobalExecutorService.execute {
            if (path != null) {
                KLog.e(from, "deleteFileFolder-- $path")
                if (!UIUtils.isDebug()) {
                    FileUtils.deleteFolderFile(path, true)
                }
                KLog.e(from, "deleteFileFolder end -- $path ")
            }
        }
    }

    /**
     * readLine strips line breaks, so lines are joined without separators; for example "a\nb"
     * becomes "ab". On an IOException the text read so far is returned, which may be empty, and
     * use() closes the reader in both cases.
     */
    fun readAsset(cityJsonPath: String, context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            BufferedReader(
                InputStreamReader(
                    context.assets.open(cityJsonPath)
                )
            ).use { bufferedReader ->
                var mLine: String?
                while (bufferedReader.readLine().also { mLine = it } != null) {
                    //process line
                    stringBuilder.append(mLine)
                }
            }
        } catch (e: IOException) {
            //log the exception
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    fun init(application: Application) {
        // The data list screens show pictures and stickers in Fresco's views. The build carries
        // none of Fresco's native libraries, so its pipeline keeps images in Java memory.
        Fresco.initialize(
            application,
            ImagePipelineConfig.newBuilder(application).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(),
            null,
            false
        )
        // Loading is asynchronous, so the country list may still be empty when init returns.
        initCountryList()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var mInstance: ToIosApplication
        /**
         * These flags are held in memory only and reset to these defaults whenever the process
         * restarts.
         */
        private var isDecodeCrypt5 = false
        private var isSMSType = true
        private var isSameCryptFile = false

        /**
         * Returns the shared live list rather than a copy, so callers see entries appear once
         * loading finishes.
         */
        fun getCountryInfoList(): ArrayList<CountryInfo> {
            return countryInfoList
        }
        private val countryInfoList = ArrayList<CountryInfo>()

        fun getDecodeCrypt5(): Boolean {
            return isDecodeCrypt5
        }

        fun getSMSType(): Boolean {
            return isSMSType
        }

        fun getSameCryptFile(): Boolean {
            return isSameCryptFile
        }

        fun setDecodeCrypt5(decodeCrypt5: Boolean) {
            isDecodeCrypt5 = decodeCrypt5
        }

        fun setSMSType(smsType: Boolean) {
            isSMSType = smsType
        }

        fun setSameCryptFile(sameCryptFile: Boolean) {
            isSameCryptFile = sameCryptFile
        }

        fun initialize() {
            WaLoginConfig.setStorageMiddleDir(FileUtils.getAppHomeDir())
            mInstance = ToIosApplication()
        }

    }

    fun initCountryList() {
        GlobalScope.launch {
           try {
               // The lock plus the isEmpty check make repeated calls load the file only once, and
               // concurrent callers wait for the first load to finish.
               synchronized(countryInfoList) {
               if (countryInfoList.isEmpty()) {
                   // The anonymous TypeToken subclass preserves the generic List type that Gson
                   // needs for deserialization.
                   val type = object : TypeToken<List<CountryInfo?>?>() {}.type
                   val countryInfoListTemp = ArrayList(
                       Gson().fromJson<List<CountryInfo>>(readAsset("countrycode.json", UIUtils.getContext()), type))
                   // The entries are sorted before they are added to the shared list.
                   Collections.sort(countryInfoListTemp, PinyinComparator2())
                   // If parsing throws, nothing is added, so the list stays empty and a later call
                   // will try the load again.
                   countryInfoList.addAll(countryInfoListTemp)
               }
               }
           } catch (e: JsonSyntaxException) {
               KLog.e("initCountryList", "country list init error：$e")
           }
        }

    }

}
