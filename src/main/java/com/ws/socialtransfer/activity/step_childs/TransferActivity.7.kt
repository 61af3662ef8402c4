package com.ws.socialtransfer.activity.step_childs

import android.os.Message
import android.text.TextUtils

import com.connection.ConnectJNI
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.TmpDirCleaner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class TransferActivity : BaseFragment(), ConnectJNI.IOnConnect, ConnectJNI.onTransferCallBack, BaseFragment.FragmentListener<TransferActivity.TransferPage> {

  enum class TransferPage {
    WhatsappInstaled,
    OpenFindMyPhone,
    UnlockPhone,Transfering,
    TransferDone,StartTransfer,
    Failed,NoTmp,
    DeniedAuth,Auth
  }

  var errorCode = 0
  var mHandler: MyHandle? = null

  private var androidSpaceCheckCount = 0

  fun startIosToAndroidTransfer() {
    val life = ToolUtil.batteryFormatIntervalStr(this.originBattery)
    sendEvent("Merge_Battery", life)

    SaveUtils.saveMergeBattery(originBattery)
    // -1 means the run has not finished yet.
    finishResult = -1

    cancelTaskCount = 0
    errorCode = 0
    KLog.e(TAG,"startTransfer:KEY_UUID---" + SaveInstanceUtil.getInstance().keyUuid + "--KEY_ID--" + SaveInstanceUtil.getInstance().keyId)

    if(isDeviceDisConnect){
      KLog.d("startTransfer but device lost")
      lostDeviceConnect()
      return
    }
    androidSpaceCheckCount=5
    if(!checkLastSpace()){
      return
    }
    ToastUtil.getInstance().cancel()
    setScreenBrightnessValue()
    setNewFragment(TransferPage.Transfering)
    launch {
      transferTime = TmpDirCleaner.getTransferWillNeedTime()
      withContext(Dispatchers.Main){
        prepareTransfer()
      }
      var result = false
      try {
        SaveUtils.setStartTransTime(System.currentTimeMillis())
        // A fresh path is built only when none is left over from an earlier run; the current
        // millis keep each run's folder distinct.
        if(TextUtils.isEmpty(tmpPath)) {
          tmpPath = BaseApplication.baseInstance.appCacheDataPath + "/tmp/" + System.currentTimeMillis()
        }
        errorCode = 0
        isCheckFindMyPhone = true
        KLog.d("Check Find My Phone")
        val connectInit = ToIosApplication.mInstance.connectManager.socialAppAndroidToIOS2(
            SaveInstanceUtil.getInstance().keyUuid,
            SaveInstanceUtil.getInstance().keyId,
            FileUtils.getWutsAppRootPath(""),
            tmpPath,
            if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusiness_Social.id else ConnectJNI.SocialAppKind.WhatsApp_Social.id,
            transferLogDir, SaveUtils.getIsTry(),
            if (SaveUtils.getInstance(UIUtils.getContext()).startStore > 10) SaveUtils.getInstance(
                UIUtils.getContext()
            ).startStore else SaveUtils.getInstance(UIUtils.getContext()).transStore
            ,1)
        isCheckFindMyPhone = false
        // The temp dir is removed whether init succeeded or not. If the init call throws, this is
        // skipped and tmpPath keeps its value, so the next run reuses it instead of making a new
        // one.
        TmpDirCleaner.deleteTmpDir(tmpPath)
        tmpPath = ""
        // The DB restore runs only after the init call reports success; otherwise result stays
        // false and the run ends as failed.
        if (connectInit) {
          errorCode = 0
          result = ToIosApplication.mInstance.connectManager.socialAppIOSBackupToAndroid(
              SaveInstanceUtil.getInstance().keyUuid,
              SaveInstanceUtil.getInstance().keyId,
              getTmpIosDbPath(),
              transferLogDir, if (SaveUtils.isTransBusinessBoolean()) ConnectJNI.SocialAppKind.WABusinessDB_Only.id else ConnectJNI.SocialAppKind.WhatsAppDB_Only.id
          );
          KLog.e(TAG,"startTransfer--result:" + result+ "--isDeviceDisConnect--" + isDeviceDisConnect)
          SaveUtils.saveMergeToAndTransResult(result, SaveInstanceUtil.getInstance().keyUuid)
        }else {
          KLog.e(TAG,"restore connect init fail" )
        }
      } catch (e: Exception) {
        e.printStackTrace()
        KLog.e(TAG,"startTransfer--socialAppAndroidToIOS e:" + e)
      }
      // On success, progress jumps straight to 50.
      if(result){
          progressNum = 50
      }
      // 0 marks a successful transfer, 1 a failed one
      val fina = !result
      if (fina ) {
        finishResult = 1
      } else {
        finishResult = 0
      }
      // The result is posted only while the fragment is running and this coroutine has not been
      // cancelled; msg.obj carries the Boolean result.
      if (isFragmentRunning() && isActive) {
        KLog.d(TAG, "startTransfer--Handler res")
        val msg: Message = Message()
        msg.what = 4099
        msg.obj = result
        mHandler?.sendMessageDelayed(msg, 200)
      }
    }

  }

  fun backUpRestoreToAndroid(){}
  private var isCheckFindMyPhone = false
  var tmpPath: String = ""
  var originBattery: Float = 0f
  var progressNum = 1
  var progressPreviousNum = 1
  private var finishResult: Int = -1
  private var cancelTaskCount = 0
  val transferLogDir = BaseApplication.baseInstance.connectFilePath + "/connection/"

  override fun doSth(page: TransferPage?) {
    
    when(page){
      TransferPage.StartTransfer -> startIosToAndroidTransfer()
      TransferPage.DeniedAuth -> backUpRestoreToAndroid()
      TransferPage.UnlockPhone -> backUpRestoreToAndroid()
      else->{}
    }
    return

  }

  var isDeviceDisConnect = false

  var transferTime:Int = -1

  companion object{
    private var isInThePage = false

    public fun setInThePage(inThePage: Boolean) {
      isInThePage = inThePage
    }

    public fun isInThePage(): Boolean {
      return isInThePage
    }
    private var checkTime = 1

    public fun setCheckTime(checkTime: Int) {
      TransferActivity.checkTime = checkTime
    }

    public fun getCheckTime(): Int {
      return checkTime
    }

    private var isTransfering = false

    public fun setTransfering(inThePage: Boolean) {
      isTransfering = inThePage
    }

    public fun isTransfering(): Boolean {
      return isTransfering
    }
    private var finishTime = 0L

    public fun setFinishTime(time: Long) {
      this.finishTime = time
    }

    public fun getFinishTime(): Long {
      return this.finishTime
    }
  }

  // Checks every 3 s; after 60 checks with unchanged progress, moves the progress on by one
  private fun startTimeTask() {
    GlobalExecutorService.execute(Runnable {
      // The loop ends when the page is left or mHandler is cleared. The exit is noticed only after
      // the current 3 s sleep.
      while (isInThePage && mHandler != null) {
        try {
          Thread.sleep(3000)
        } catch (e: Exception) {
        }
        checkTime++
        KLog.i("time check  checkTime=${TransferActivity.getCheckTime()}  progressNum=${progressNum} progressPreviousNum=$progressPreviousNum")
        // 60 checks at 3 s each is 180 s, so a stall is acted on every three minutes.
        if (isInThePage && checkTime == 60) {
          checkTime = 1
          // Progress of 1 counts as not started and is never bumped. The bump stops once progress
          // reaches 95.
          if (progressNum == progressPreviousNum && progressNum != 1 && progressNum < 95) {
            progressNum++
            sendEvent("Three_Min_Loading","")
            val msg: Message = Message()
            msg.what = 256
            msg.arg1 = progressNum
            mHandler?.sendMessage(msg)
          }
          // The snapshot is refreshed every 60 checks, so the next bump needs another full window
          // without change.
          progressPreviousNum = progressNum
        }
      }
    })
  }
}
