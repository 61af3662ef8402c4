package com.ws.socialtransfer.activity.step_childs

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.text.TextUtils
import com.connection.ConnectJNI
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.util.genWsappDb
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack,
    BaseFragment.FragmentListener<TransferActivity.TransferPage> {

    /**
     * These values belong to the companion, so they are shared by every instance and outlive any
     * single fragment.
     */
    companion object {
        var checkTime = 0
        var finishTime = 0L
        var isInThePage = false
        var isTransfering = false
    }

    var doDataTransfer = false
    private var isAFinish = false
    var isDeviceDisConnect = false
    var isWaiting: Boolean = false
    private var mUsbManager: UsbManager? = null
    var progressNum: Int = 1
    var tmpPath: String = ""
    private var hadClearCache = true
    override val resId: Int
        get() = R.layout.fragment_transfer
    private var stepAndResult: String = ""

    enum class TransferFailType {
        NoSpacesAndroid,
        NeedReconnect,
        RestartIphone,
        RestartApp,
        NoSpacesIphone,
        TransferRetry,
        NoInstallWhatsApp,
        NeedPassWord,
        ToAndroidRetry,
        NoSpacesAndroidToAndroid,
    }

    enum class TransferPage {
        WhatsappInstaled,
        OpenFindMyPhone,
        UnlockPhone,
        Transfering,
        TransferDone,
        StartTransfer,
        Failed,
        NoTmp,
        DeniedAuth,
        Auth,
    }

    private fun initToolBarText(text: String) {
        // The title is only forwarded when the host activity implements FragmentListener. The cast
        // then assumes it accepts AllStepActivity.StepPage.
        if (requireActivity() is BaseFragment.FragmentListener<*>) {
            (requireActivity() as BaseFragment.FragmentListener<AllStepActivity.StepPage>).onFragmentCallback(
                AllStepActivity.StepPage.InitTitle,
                text
            )
        }
    }

    /**
     * Handles a detached USB device: ignored once the iPhone restore has finished,
     * otherwise handled according to the transfer progress.
     */
    private fun onDeviceDetached(detachedEvent: DeviceDetachedEvent?) {
        KLog.e(TAG, "mUsbReceiver--DeviceDetachedEvent")
        isDeviceDisConnect = true
        // When the fragment is not running, only the flag changes and no UI is touched.
        if (isFragmentRunning()) {
            // While stepAndResult is "5120", a detach is only logged. It still leaves
            // isDeviceDisConnect set to true by the line above, but shows no error page.
            if (stepAndResult == "5120") {
                KLog.d(TAG, "iphone restore finish and restore success,restart now!")
            } else {
                // Once progress has reached 80, a detach rebuilds the view through initView1
                // instead of failing. Below 80 the transfer is cancelled and the NeedReconnect
                // page is shown.
                if (progressNum >= 80) {
                    launch {
                        initView1()
                    }
                } else {
                    doDataTransfer = false
                    lostDeviceConnect()
                }
            }
        }
    }

    private fun openUsbDevice(device: UsbDevice) {
        // The UsbManager is looked up once and reused on later reconnects.
        if (mUsbManager == null) {
            mUsbManager = requireActivity().getSystemService(Context.USB_SERVICE) as UsbManager?
        }
        KLog.d("openUsbDevice: transfer reconnect !")
        // This registers as the connect callback under TAG before startConnect runs, so
        // onConnectResult is delivered to this fragment.
        ToIosApplication.mInstance.connectManager.setmOnConnect(TAG, this)
        launch {
            // A cancelled UUID lookup becomes an empty string, so it takes the same
            // toast-and-return path as a device that gives no UUID.
            val uuid = try {
                ToIosApplication.mInstance.connectManager.getUUid(mUsbManager, device) ?: ""
            } catch (e: CancellationException) {
                KLog.e(TAG, "uuidTask task canceled")
                ""
            }
            // Nothing is saved and no connect is started without a UUID. The toast is posted to
            // Main because this coroutine may run elsewhere.
            if (TextUtils.isEmpty(uuid)){
                launch(Dispatchers.Main) {
                    UIUtils.showToast(R.string.device_connect_failed)
                }
                return@launch
            }
            KLog.i(TAG, "openUsbDevice:startConnect--" + uuid.trim())
            try {
                val vid = device.vendorId
                val pid = device.productId
                SaveUtils.getInstance(UIUtils.getContext()).putInt("vendorId", vid)
                SaveUtils.getInstance(UIUtils.getContext()).putInt("productId", pid)
                // The trimmed UUID is both stored and passed to startConnect, so the saved value
                // matches the one used to connect.
                SaveUtils.getInstance(UIUtils.getContext()).putString("deviceUUid", uuid.trim())
                KLog.i(
                    TAG,
                    "startConnect--uuid:" + uuid.trim() + " vid:" + vid + "  pid:" + pid
                )
                if (!TextUtils.isEmpty(uuid)) {
                    ToIosApplication.mInstance.connectManager.startConnect(TAG, uuid.trim(), vid, pid)
                } else {
                    withContext(Dispatchers.Main) {
                        disconnectSuccess()
                    }
                }
            } catch (e: Exception) {
                KLog.i(TAG, "openUsbDevice-exception:$e")
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    UIUtils.showToast("mDevice open fail!")
                }
            }
        }
    }

    private fun disconnectSuccess(){

    }

    private fun lostDeviceConnect() {
        isDeviceDisConnect = true
        // The running transfer is cancelled under TAG before the NeedReconnect error page is
        // shown.
        ToIosApplication.mInstance.connectManager.cancelTransfer(TAG)
        KLog.d(TAG, "lostDeviceConnect--income")
        val s: String = UIUtils.getString(R.string.device_lost_tip)
        showErrorPage(s, TransferFailType.NeedReconnect)
    }

    private fun needSetPassword() {
        KLog.e(TAG, "needSetPassword--income")
        val s: String = UIUtils.getString(R.string.need_set_password)
        showErrorPage(s, TransferFailType.NeedPassWord)
    }

    private fun needStopBackupInIphone() {
        val s: String = UIUtils.getString(R.string.wait_iphone_backup_finish)
        showErrorPage(s, TransferFailType.TransferRetry)
    }

    override fun onConnectResult(result: ConnectJNI.ConnectResult) {
        KLog.d(TAG, "onConnectResult--result:$result")
        if (ConnectJNI.State.Success === result.state) {
            // A success without a node or node id is handled as a lost device, the same as a
            // failed state.
            if (result.node == null || result.node.id == null) {
                lostDeviceConnect()
            } else {
                SaveUtils.getInstance(requireContext()).putString("key_uuid", result.node.id.uuid)
                SaveUtils.getInstance(requireContext()).putInt("key_id", result.node.id.id)
                // These flags are reset before startTransfer so a reconnect begins from a fresh
                // state after an earlier failure or detach.
                doDataTransfer = false
                isAFinish = false
                isWaiting = false
                isDeviceDisConnect = false
                startTransfer()
            }
        } else {
            lostDeviceConnect()
        }
    }

    /**
     * Copies the transfer data into tmpDataPath. The result is always, in order: copied wss_app.db
     * size, copied msgstore.db size, source wss_app.db size, source msgstore.db size.
     */
    private fun prepareBackupDirAndData(tmpDataPath: String): Array<Long> {
        KLog.d(
            TAG, "start Transfer--WhatsApp path:" + FileUtils.getWutsAppRootPath("")
                    + "start Transfer--tmpDataPath: " + tmpDataPath
                    + " --wss_app.db- " + SaveUtils.getWssAppDbPath()
                    + " --msgstore.db- " + SaveUtils.getNeedTransDataDb()
        )
        val tmpFile = File(tmpDataPath)
        // If the directory cannot be created, the error is only logged and the copies below still
        // run.
        try {
            tmpFile.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        val cacheSourcePath = File(SaveUtils.getWutsFilePath())
        val copyFile =
            FileUtils.copyFile(SaveUtils.getWutsFilePath(), tmpDataPath + "/" + cacheSourcePath.name)
        // copy wss_app.db DB to tmp/wss_app.db
        val baseWssAppDb = File(SaveUtils.getWssAppDbPath())
        val wssAppDbTagPath = tmpDataPath + "/" + baseWssAppDb.name
        val copyFolder_wss_app = FileUtils.copyFile(
            baseWssAppDb.path, wssAppDbTagPath
        )

        // copy msgstore.db to tmp/msgstore.db
        val msgstoreDb =
            File(SaveUtils.getNeedTransDataDb())
        // The message store is always copied as "msgstore.db", whatever the source file is called,
        // while wss_app.db keeps its source name.
        val msgstoreDbTaskPath =
            tmpDataPath + "/msgstore.db"
        val copyFolder_msg_store =
            FileUtils.copyFile(msgstoreDb.path, msgstoreDbTaskPath)

        if (SaveUtils.isNeedTransStickerData()) {
            val stickersDB = File(SaveUtils.getStickerParseDbPath())
            KLog.d("sticker file size:" + stickersDB.list()?.size)
            val stickerSourceDir = File(tmpDataPath + "/stickers/")
            FileUtils.copyFolder(stickersDB, stickerSourceDir)
        }
        if (SaveUtils.isTransContacts()) {
            val contactPath = FileUtils.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactPath))
            val contactsDB = File(contactPath)
            val contactTransDir = File(tmpDataPath)
            if (contactsDB.exists()) {
                // Contacts go into the parent of tmpDataPath, not inside it. For example,
                // tmpDataPath "/a/tmp" and a contacts file "c" give "/a/c".
                FileUtils.copyFolder(
                    contactsDB,
                    File(contactTransDir.parent + "/" + contactsDB.name)
                )
                // The older contact backup is copied here only when the contacts file exists.
                copyOldContactBackupFile()
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        KLog.d("isNeedMergeIosData:" + SaveUtils.isNeedMergeIosData() + "  isTransferChatSetting:" + SaveUtils.isTransferChatSetting())
        // Wallpapers and chat settings are added only when iOS data is not being merged and chat
        // settings are selected.
        if (!SaveUtils.isNeedMergeIosData() && SaveUtils.isTransferChatSetting()) {
            val wallpapersRootPath = SaveUtils.getWallpapersParseDbPath()
            // Only a wallpaper folder larger than 1 byte is copied, so an empty source is skipped.
            if (FileUtils.getFolderSize(wallpapersRootPath) > 1L) {
                val wallpapersSrcDir = File(wallpapersRootPath)
                val wallpapersDestDir =
                    File(tmpDataPath + "/" + wallpapersSrcDir.name)
                FileUtils.copyFolder(wallpapersSrcDir, wallpapersDestDir)
                KLog.d("copy wallpaper success ")
            }
            val chatSettingsRootPath = SaveUtils.getChatSettingsParseDbPath()
            if (FileUtils.getFileSize(chatSettingsRootPath) > 1L) {
                val chatSettingsSrcDir = File(chatSettingsRootPath)
                val chatSettingsDstDir =
                    File(tmpDataPath + "/" + chatSettingsSrcDir.name)
                FileUtils.copyFolder(chatSettingsSrcDir, chatSettingsDstDir)
                KLog.d("copy chatsetting success ")
            }
        }
        KLog.d(
            TAG,
            "startTransfer:  $copyFile--copyFolder_wss_app--$copyFolder_wss_app--copyFolder_msg_store--$copyFolder_msg_store"
        )
        val wssSize = FileUtils.getFileSize(File(wssAppDbTagPath))
        val msgSize = FileUtils.getFileSize(File(msgstoreDbTaskPath))
        KLog.d(
            TAG,
            "startTransfer: copyFolder_wss_app--$wssSize--copyFolder_msg_store--$msgSize"
        )
        KLog.d(
            TAG,
            "startTransfer: base_wss_app--" + FileUtils.getFileSize(baseWssAppDb) + "--base_msg_store--" + FileUtils.getFileSize(
                msgstoreDb
            )
        )
        // Marks that prepared data now exists in the temporary directory.
        hadClearCache = false
        KLog.d(TAG, "FINISH")
        return arrayOf(
            wssSize,
            msgSize,
            FileUtils.getFileSize(baseWssAppDb),
            FileUtils.getFileSize(msgstoreDb)
        )
    }

    private fun prepareContactBackupDirAndData(tmpDataPath: String) {
        KLog.d(
            TAG, "start Transfer--WhatsApp path:" + FileUtils.getWutsAppRootPath("")
                    + "start Transfer--tmpDataPath: " + tmpDataPath
                    + " --wss_app.db- " + SaveUtils.getWssAppDbPath()
                    + " --msgstore.db- " + SaveUtils.getNeedTransDataDb()
        )

        val tmpFile = File(tmpDataPath)
        try {
            tmpFile.mkdirs()
        } catch (e: SecurityException) {
            KLog.e(TAG, "start Transfer--tmpDataPath:create dir error:$e")
        }
        // Unlike prepareBackupDirAndData, both databases here come from FileUtils.copyFiles by
        // file name, using the app context.
        val tempWssAppDb = File("$tmpDataPath/wss_app.db")
        FileUtils.copyFiles(UIUtils.getContext(), "wss_app.db", tempWssAppDb)
        val tempMsgStoreDb = File("$tmpDataPath/msgstore.db")
        FileUtils.copyFiles(UIUtils.getContext(), "msgstore.db", tempMsgStoreDb)
        if (SaveUtils.isTransContacts()) {
            val contactPath = FileUtils.getContactsDbPath()
            KLog.d("contacts file size:" + FileUtils.getFileSize(contactPath))
            val contactsDB = File(contactPath)
            val contactTransDir = File(tmpDataPath)
            if (contactsDB.exists()) {
                FileUtils.copyFolder(
                    contactsDB,
                    File(contactTransDir.parent + "/" + contactsDB.name)
                )
            } else {
                KLog.d("contacts file want to trans, but no exist.")
            }
        }
        // Called even when contacts are not transferred or the contacts file is missing.
        copyOldContactBackupFile()
    }

    /**
     * 更加详细的传输日志上报，包括文件大小
     * sendMail=true  是传输失败上报
     */
    private fun printDatabaseInfo(sendMail: Boolean = false) {
        launch {
            val databaseFolder = File(SaveUtils.getWssAppDbPath())
            // Sizes are read from the "Databases" folder under tmpPath, not from the root of the
            // directory passed to the prepare methods.
            val tmsgFile = File(tmpPath + "/Databases/" + databaseFolder.name)
            val wssFileSize = FileUtils.getFileSize(tmsgFile)
            val baseMsgFile = File(SaveUtils.getNeedTransDataDb())
            val msgFile =
                File(tmpPath + "/Databases/msgstore.db")
            val msgFileSize = FileUtils.getFileSize(msgFile)
            KLog.d(
                TAG,
                "MsgFile--" + msgFile.path + "--WssFile--" + tmsgFile.path
            )
            KLog.d(
                TAG,
                "MsgFile exists--" + msgFile.exists() + "--WssFile exists--" + tmsgFile.exists()
            )
            KLog.d(
                TAG,
                "copyFolder_wss_app--$wssFileSize--copyFolder_msg_store--$msgFileSize"
            )
            KLog.d(
                TAG,
                "base_wss_app--" + FileUtils.getFileSize(databaseFolder) + "--base_msg_store--" + FileUtils.getFileSize(
                    baseMsgFile
                )
            )
            if (sendMail) {
                // Table names are read only when the copied msgstore.db is larger than 20480 bytes
                // (20 KiB).
                if (msgFileSize > 20480) {
                    val tables = genWsappDb.getTableNames(msgFile.path)
                    KLog.d(TAG, "table names:$tables")
                }
                // The failure report is sent whenever sendMail is true, whatever the database
                // size.
                sendReport(
                    "transfer failed report",
                    "msg.arg2 == -1001 && msg.arg1 == 8\uff0cdatabase error or miss"
                )
            }
        }
    }
}
