/*
 * Shows a guide for taking a key screenshot as two swipeable rows of step pictures, then hands off
 * to the next stage of the transfer flow. initData reads the launch extras fromParse and
 * from_backup. initView uses them to pick the heading, and onSubmit and toNextPage use them to
 * choose where to go. The bottom button works in two stages: the first press opens the app named
 * by getTransAppPackageName (or its store page), and a later press either closes this screen or
 * runs the channel check, whose callback calls toNextPage. toNextPage parses or checks the backup
 * off the main thread, marks the result on an intent to AllStepActivity and finishes this screen.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import docfile.CryptDocFile

import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.views.ItemSpacingDecoration

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils

import html.HtmlUtil

/**
 * Guide showing how to take a screenshot of the backup encryption key.
 */
class GuideCrypt15ScreenShootActivity : AppBaseActivity() {
    /**
     * Defaults to 0 when the extra is missing. A value of 2 changes the heading and makes
     * toNextPage finish any open AllStepActivity first, and 1 does so only on the unparsed "15"
     * path.
     */
    private var fromParse = 0
    private var fromBackup = false
    /**
     * Stays false until the first onSubmit, which makes the button act in two stages: open the app
     * first, continue on the next press.
     */
    private var hadClickBackup = false
    /**
     * Only used on the second stage of onSubmit, where initialize is called right before
     * onGetStart on every press.
     */
    private val mainToIosChannel = MainToIosChannel()

    override fun layoutId() = R.layout.to_ios_activity_guide_crypt15_screenshot

    override fun allowMainMenu() = false

    override fun initData() {
        fromParse = intent.getIntExtra("fromParse", 0)
        fromBackup = intent.getBooleanExtra("from_backup", false)
    }

    override fun initView() {
        var title = getString(R.string.how_to_create_key_sk)
        initToolBar(this, title)

        // from_backup takes priority over fromParse. For example, fromBackup false with fromParse
        // 2 shows the change64key reminder, and fromParse 0 or 1 shows the plain screenshot steps.
        if (!fromBackup) {
            findViewById<TextView>(R.id.backup_guide_title)!!.text = UIUtils.getString(if (fromParse == 2)
                R.string.crypt15_password_change64key_remind else R.string.get_key_screenshot_steps)
        } else {
            findViewById<TextView>(R.id.backup_guide_title)!!.text = UIUtils.getString(R.string.crypt15_change_to_change64key_remind)
        }

        findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.take_screenshot)

        findViewById<RecyclerView>(R.id.recyclerView1)!!.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = ScreenshotStepAdapter()
            it.addItemDecoration(ItemSpacingDecoration(UIUtils.dip2Px(3)))
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Once the list is swiped off its first item and an item past index 2 is
                    // visible, the index row gets 32dp of padding: on the right when the language
                    // string contains "ar", otherwise on the left. In any other state the padding
                    // is reset to zero.
                    if (lastVisibleItemPosition > 2 && firstVisibleItemPosition != 0) {
                        findViewById<LinearLayout>(R.id.recyclerIndex1)
                            .setPadding(if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(32), 0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(32) else 0,
                                0
                        )
                    } else {
                        findViewById<LinearLayout>(R.id.recyclerIndex1)!!.setPadding(0, 0, 0, 0)
                    }
                }
            })
        }

        findViewById<RecyclerView>(R.id.recyclerView2)!!.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = DetailStepAdapter()
            it.addItemDecoration(ItemSpacingDecoration(UIUtils.dip2Px(3)))
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    // Same padding rule as the first list, applied to the second index row.
                    if (lastVisibleItemPosition > 2 && firstVisibleItemPosition != 0) {
                        findViewById<LinearLayout>(R.id.recyclerIndex2)
                            .setPadding(if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(32), 0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(32) else 0,
                             0
                        )
                    } else {
                        findViewById<LinearLayout>(R.id.recyclerIndex2)!!.setPadding(0, 0, 0, 0)
                    }
                }
            })
        }

        findViewById<TextView>(R.id.tvBackupGuideStep1)!!.let {
            // Every "2" character in the steps2 string is turned into "1" before the HTML is
            // rendered, so the first step reuses the second step's text.
            val html = UIUtils.getString(R.string.get_key_screenshot_steps2).replace("2", "1")
            it.text = HtmlUtil.toHtml(html, 2)
        }
        findViewById<TextView>(R.id.tvBackupGuideStep2)!!.let {
            it.text = HtmlUtil.toHtml(UIUtils.getString(R.string.get_key_screenshot_type_steps2), 2)
        }
        findViewById<TextView>(R.id.tvBackupGuideVideo)!!.setOnClickListener {
            // Any language string containing "de" gets its own local video page; all others share
            // one page.
            if (ToolUtil.getLanguage().contains("de")) {
                openWithWeb(this, R.string.how_to_create_key_sk, "file:////android_asset/video_crypt15_de.html")
            } else {
                openWithWeb(this, R.string.how_to_create_key_sk, "file:////android_asset/video_crypt15.html")
            }
        }

        // Auto-scroll both step lists a little to hint that they can be swiped
        val minuteScreenScrollWidthPx = UIUtils.dip2Px(50)
        // The auto-scroll moves both lists 15px every 30ms until the 50dp budget is used up. For
        // example, at a density of 3, 50dp is 150px, so it takes 10 steps or about 300ms. The
        // counter is decremented on the main dispatcher and read after each step, and the early
        // check only stops the loop when dip2Px gives zero or less.
        val scrollOneTimePx = 15
        var leftDistance = minuteScreenScrollWidthPx
        launch {
            if (leftDistance <= 0) {
                return@launch
            }
            delay(30L)
            while (true) {
                withContext(Dispatchers.Main) {
                    findViewById<RecyclerView>(R.id.recyclerView1)!!.scrollBy(scrollOneTimePx,0)
                    findViewById<RecyclerView>(R.id.recyclerView2)!!.scrollBy(scrollOneTimePx,0)
                    leftDistance -= scrollOneTimePx
                }
                if (leftDistance <= 0) {
                    break
                }
                delay(30L)
            }
        }
    }

    /**
     * Fallback order: launch the app if it is installed. Otherwise, if the store app is installed,
     * try the market URI and then the https store URL. Otherwise use launchAppDetail. A toast
     * appears when nothing can be opened.
     */
    fun openTransApp() {
        if (FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())) {
            UIUtils.launchWhatsApp(this)
        } else if (FileUtils.checkAppInstalled(this, "com.android.vending")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=" + FileUtils.getTransAppPackageName())
            // resolveActivity returns null when no activity can handle the intent, so
            // startActivity is only called when it cannot throw ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=" + FileUtils.getTransAppPackageName())
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                }
            }
        } else {
            val flag = UIUtils.launchAppDetail(this, FileUtils.getTransAppPackageName())
            if (!flag) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
            }
        }
    }

    /**
     * Shared by both adapters, which inflate the same item layout and set only its single image.
     */
    inner class ImageHolder(val view:View): RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivImageView)
    }

    inner class ScreenshotStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_guide_crypt15_screenshot, parent, false)
            return ImageHolder(view)
        }

        /**
         * Fixed at four pictures. Positions 1 to 3 are mapped explicitly, and position 0 falls
         * into the else branch as step 1.
         */
        override fun getItemCount(): Int = 4

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindImage(holder as ImageHolder, position)
        }

        fun bindImage(holder: ImageHolder, position: Int) {
            // The business flag selects the "wb" image set. In both sets, fromBackup swaps only
            // the step-3 picture for the change_to_64 variant, which the two sets share.
            val drawableResId = if(SaveUtils.isTransBusinessBoolean()) {
                when(position) {
                    1 -> R.mipmap.wut_img_guide_crypt15_wb_key_step2
                    2 -> if(fromBackup) R.mipmap.wut_img_guide_crypt15_key_step3_change_to_64 else R.mipmap.wut_img_guide_crypt15_wb_key_step3
                    3 -> R.mipmap.wut_img_guide_crypt15_wb_key_step4
                    else -> R.mipmap.wut_img_guide_crypt15_wb_key_step1
                }
            } else {
                when(position) {
                    1 -> R.mipmap.wut_img_guide_crypt15_key_step2
                    2 -> if(fromBackup) R.mipmap.wut_img_guide_crypt15_key_step3_change_to_64 else R.mipmap.wut_img_guide_crypt15_key_step3
                    3 -> R.mipmap.wut_img_guide_crypt15_key_step4
                    else -> R.mipmap.wut_img_guide_crypt15_key_step1
                }
            }
            holder.imageView.setImageResource(drawableResId)
        }
    }

    inner class DetailStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_guide_crypt15_screenshot, parent, false)
            return ImageHolder(view)
        }

        override fun getItemCount(): Int = 4

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindDetailImage(holder as ImageHolder, position)
        }

        /**
         * Same four-position mapping as bindImage, but with no fromBackup variant.
         */
        fun bindDetailImage(holder: ImageHolder, position: Int) {
            val drawableResId = if(SaveUtils.isTransBusinessBoolean()) {
                when(position) {
                    1 -> R.mipmap.wut_img_guide_crypt15_wb_key_step2_2
                    2 -> R.mipmap.wut_img_guide_crypt15_wb_key_step2_3_1
                    3 -> R.mipmap.wut_img_guide_crypt15_wb_key_step2_4_1
                    else -> R.mipmap.wut_img_guide_crypt15_wb_key_step2_1
                }
            } else {
                when(position) {
                    1 -> R.mipmap.wut_img_guide_crypt15_key_step2_2
                    2 -> R.mipmap.wut_img_guide_crypt15_key_step2_3_1
                    3 -> R.mipmap.wut_img_guide_crypt15_key_step2_4_1
                    else -> R.mipmap.wut_img_guide_crypt15_key_step2_1
                }
            }
            holder.imageView.setImageResource(drawableResId)
        }
    }

    /**
     * On the first press it sends the click event, opens the app, relabels the button as finished
     * and returns. Only a later press reaches the code below.
     */
    fun onSubmit(view: View) {
        if (!hadClickBackup) {
            sendEvent("Click_Go_Screenshot","")
            openTransApp()
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.take_screenshot_finish)
            return
        }
        // Opened with neither extra set (fromParse 0, from_backup false), the second press simply
        // closes the guide.
        if (fromParse == 0 && !fromBackup) {
            finish()
        } else {
            mainToIosChannel.initialize(this)
            mainToIosChannel.onGetStart(this, object : MainToIosChannel.BackupCheckResultCallback {
                // This callback always reports that no backup was found and routes
                // interceptNextPage to toNextPage, returning true.
                override fun isBackupFound(): Boolean {
                    return false
                }

                override fun interceptNextPage(wutsFile: CryptDocFile?): Boolean {
                    toNextPage(this@GuideCrypt15ScreenShootActivity, wutsFile)
                    return true
                }
            })
        }
    }

    /**
     * Runs on the main dispatcher and moves the parse work to IO. The intent always carries
     * fromUser, and it carries hadParseDb only when a parse succeeded or had already been done.
     */
    fun toNextPage(activity: BaseActivity, wutsFilePath: CryptDocFile?) {
        val intent = Intent(activity, AllStepActivity::class.java)
        intent.putExtra("fromUser", true)
        activity.launch(Dispatchers.Main) {
            var hadParse = false
            // With an empty phone number nothing is parsed or checked, so hadParse stays false and
            // the later branches treat the backup as unparsed.
            if (TextUtils.isEmpty(activity.phoneNumber)) {
                // without a phone number nothing is parsed
            } else if (wutsFilePath != null) {
                // parseDb returns a Boolean success flag despite the variable name, and it runs on
                // IO so the main thread is not blocked.
                val crypt12FilePath = async(Dispatchers.IO) CryptDocUtil@{
                    return@CryptDocUtil CryptDocUtil.parseDb(wutsFilePath)
                }.await()
                if (crypt12FilePath) {
                    hadParse = true
                    // The saved path is rebuilt as the storage dir's backup folder plus the file
                    // name, not the source file's own path, and the "15" check below reads this
                    // saved value.
                    SaveUtils.saveWutsFilePath("${FileUtils.getStorageDir()}/backup/${wutsFilePath.name!!}")
                    intent.putExtra("hadParseDb", true)
                }
                // The file's modification time is recorded whether or not the parse succeeded.
                SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(wutsFilePath.lastModified()))
            } else {
                // With no file, only an earlier parse result is checked, and no new path is saved.
                if (async(Dispatchers.IO) { return@async CryptDocUtil.hasParseDb() }.await()) {
                    intent.putExtra("hadParseDb", true)
                    hadParse = true
                }
            }
            // With fromParse 2, any open AllStepActivity is finished before this method starts a
            // new one.
            if (fromParse == 2) {
                val activityName = AllStepActivity::class.java.simpleName
                BaseApplication.getBaseInstance().finishActivity(activityName)
            }
            // A saved path ending in "15" selects key handling. Any other path leaves isCrypt15
            // unset.
            if (SaveUtils.getWutsFilePath()!!.endsWith("15")) {
                activity.sendEvent("Crypt15_User", "")
                //Key extraction
                if (hadParse) {
                    // If either the decoder_success or the decoder key file exists, isCrypt15 and
                    // the decode flag are set true. Otherwise both are false, and the next page
                    // still starts.
                    val successKeyFile = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                    val decoderKeyFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                    if (successKeyFile.exists() || decoderKeyFile.exists()) {
                        FileUtils.reName(successKeyFile, FileUtils.getPath64ByteKeyToIos("decoder"))
                        intent.putExtra("isCrypt15", true)
                        ToIosApplication.setDecodeCrypt5(true)
                        activity.startActivity(intent)
                        activity.finish()
                    } else {
                        intent.putExtra("isCrypt15", false)
                        ToIosApplication.setDecodeCrypt5(false)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                } else {
                    // When the backup was not parsed, the next page still gets isCrypt15 true.
                    // With fromParse 1, the old AllStepActivity is finished first, and any shown
                    // dialog is dismissed.
                    if (fromParse == 1) {
                        val activityName = AllStepActivity::class.java.simpleName
                        BaseApplication.getBaseInstance().finishActivity(activityName)
                    }
                    activity.mDialog?.dismiss()
                    intent.putExtra("isCrypt15", true)
                    ToIosApplication.setDecodeCrypt5(true)
                    activity.startActivity(intent)
                    activity.finish()
                }
            } else {
                // On a path that does not end in "15", only fromParse 2 starts AllStepActivity,
                // with the decode flag false. Every other case just finishes back to the previous
                // screen.
                if (fromParse == 2) {
                    ToIosApplication.setDecodeCrypt5(false)
                    activity.startActivity(intent)
                }
                activity.finish()
            }
            // Reached after every branch, including those that already called finish.
            dismissLoadingDialog()
        }
    }
}
