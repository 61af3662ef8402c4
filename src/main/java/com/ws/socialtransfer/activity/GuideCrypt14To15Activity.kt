/*
 * Guides the user through producing a crypt15 backup and then hands off to the next step of the
 * transfer. Two horizontal carousels of four screenshots each are set up, and both are nudged
 * sideways on open as a swipe hint. A video guide page is also offered. The submit button works in
 * two phases kept in hadClickBackup: the first tap opens the transfer app or its store page, and
 * the second tap either closes the screen or asks MainToIosChannel to locate the backup. Its
 * callback checks the saved backup path and then calls toNextPage. toNextPage parses on an IO
 * dispatcher, sets extras and ToIosApplication's crypt flag, and starts AllStepActivity. fromParse
 * and fromBackup are read from the launching intent in initData and steer which images and
 * branches are used.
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

import kotlin.jvm.internal.Ref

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

class GuideCrypt14To15Activity : AppBaseActivity() {
    /**
     * Value of the "fromParse" extra, 0 if absent. With fromBackup false, 0 makes the second tap
     * just finish the screen. 2 closes any open AllStepActivity and is the only value that starts
     * it for a backup path not ending in "15". 1 closes AllStepActivity only in the
     * crypt15-without-parse branch.
     */
    private var fromParse = 0
    /**
     * False until the first onSubmit tap, and it selects onSubmit's branch. The re-backup dialog
     * sets it back to false so the first-tap flow runs again.
     */
    private var hadClickBackup = false
    /**
     * Value of the "from_backup" extra. It picks the alternative step-3 image in KeyStepAdapter,
     * and together with fromParse it decides whether the second tap goes on to the backup check.
     */
    private var fromBackup = false

    override fun layoutId() = R.layout.to_ios_activity_guide_crypt15_screenshot

    override fun allowMainMenu() = false

    /**
     * Opens the German asset page when the language string contains "de", and the default page
     * otherwise, both under the same title.
     */
    private fun openVideoGuide(view: View) {
        if (ToolUtil.getLanguage().contains("de")) {
            openWithWeb(
                this@GuideCrypt14To15Activity,
                R.string.wuts_crypt14_to_15_title,
                "file:////android_asset/video_crypt15_de.html"
            )
        } else {
            openWithWeb(
                this@GuideCrypt14To15Activity,
                R.string.wuts_crypt14_to_15_title,
                "file:////android_asset/video_crypt15.html"
            )
        }
    }

    /**
     * Both carousels are fully wired, but recyclerView1, its step label and its index row are
     * hidden further down, so only the second carousel is seen. The listener and the auto-scroll
     * below still act on the hidden list.
     */
    override fun initView() {
        initToolBar(this, getString(R.string.wuts_crypt14_to_15_title))
        findViewById<TextView>(R.id.backup_guide_title).text = getString(R.string.wuts_crypt14_to_15_remind)
        findViewById<Button>(R.id.btnBackup).text = UIUtils.getString(R.string.wuts_crypt14_to_15_btn)
        findViewById<RecyclerView>(R.id.recyclerView1).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView1).adapter = KeyStepAdapter()
        findViewById<RecyclerView>(R.id.recyclerView1).addItemDecoration(ItemSpacingDecoration(UIUtils.dip2Px(3)))
        findViewById<RecyclerView>(R.id.recyclerView1).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                // Runs on each scroll-state change. The index row is padded by 32dp only when the
                // last visible position is past 2 and the first is not 0. For example, items 1–3
                // visible gives last=3, first=1 and padding; items 0–2 visible resets the padding
                // to 0. The padding goes on the left, or on the right when the language contains
                // "ar".
                if (last > 2 && first != 0) {
                    findViewById<LinearLayout>(R.id.recyclerIndex1).setPadding(
                        if (ToolUtil.getLanguage().contains("ar"))
                            0
                        else
                            UIUtils.dip2Px(32),
                        0,
                        if (ToolUtil.getLanguage().contains("ar"))
                            UIUtils.dip2Px(32)
                        else
                            0,
                        0
                    )
                } else {
                    findViewById<LinearLayout>(R.id.recyclerIndex1).setPadding(0, 0, 0, 0)
                }
            }
        })

        findViewById<RecyclerView>(R.id.recyclerView1).visibility = View.GONE

        findViewById<RecyclerView>(R.id.recyclerView2).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.recyclerView2).adapter = WbKeyStepAdapter()
        findViewById<RecyclerView>(R.id.recyclerView2).addItemDecoration(ItemSpacingDecoration(UIUtils.dip2Px(3)))
        // Same padding rule as the first list, applied to the second carousel's index row.
        findViewById<RecyclerView>(R.id.recyclerView2).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val first = manager.findFirstVisibleItemPosition()
                val last = manager.findLastVisibleItemPosition()
                if (last > 2 && first != 0) {
                    findViewById<LinearLayout>(R.id.recyclerIndex2).setPadding(
                        if (ToolUtil.getLanguage().contains("ar"))
                            0
                        else
                            UIUtils.dip2Px(32),
                        0,
                        if (ToolUtil.getLanguage().contains("ar"))
                            UIUtils.dip2Px(32)
                        else
                            0,
                        0
                    )
                } else {
                    findViewById<LinearLayout>(R.id.recyclerIndex2).setPadding(0, 0, 0, 0)
                }
            }
        })
        findViewById<TextView>(R.id.tvBackupGuideStep1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.recyclerIndex1).visibility = View.GONE
        findViewById<TextView>(R.id.tvBackupGuideStep2).text = UIUtils.getString(R.string.wuts_crypt14_to_15_step)
        findViewById<TextView>(R.id.tvBackupGuideVideo).setOnClickListener {
            openVideoGuide(it)
        }

        // 两个步骤列表每30毫秒滚动15像素，共滚动50dp
        val swipePx = Ref.IntRef()
        // A Ref.IntRef lets the coroutine body below change the shared countdown. The loop stops
        // only once the counter reaches 0 or less, so the total scroll rounds up to a multiple of
        // 15. For example, a 140px start leaves 5 after nine steps, so a tenth step runs and 150px
        // is scrolled in all.
        swipePx.element = UIUtils.dip2Px(50)

        // The delay runs on the scope's own dispatcher, while each scrollBy and counter change is
        // switched to the main thread, as view calls require.
        launch {
            while (swipePx.element > 0) {
                delay(30)
                withContext(Dispatchers.Main) {
                    findViewById<RecyclerView>(R.id.recyclerView1).scrollBy(15, 0)
                    findViewById<RecyclerView>(R.id.recyclerView2).scrollBy(15, 0)
                    swipePx.element -= 15
                }
            }
        }
    }

    /**
     * Reads the two extras that the button flow and the image choices depend on. The defaults are
     * 0 and false.
     */
    override fun initData() {
        fromParse = intent.getIntExtra("fromParse", 0)
        fromBackup = intent.getBooleanExtra("from_backup", false)
    }

    /**
     * Shows four screenshots chosen by position. The business flag picks one image set; position 0
     * and any other unmatched position show the step-1 image. At position 2, fromBackup swaps in
     * the same alternative image for both sets.
     */
    inner class KeyStepAdapter : RecyclerView.Adapter<ScreenshotViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_guide_crypt15_screenshot, parent, false)
            return ScreenshotViewHolder(view)
        }

        override fun getItemCount(): Int {
            return 4
        }

        override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: ScreenshotViewHolder, position: Int) {
            // The flag is read on every bind, so rebinding after it changes shows the other image
            // set.
            when {
                SaveUtils.isTransBusinessBoolean() -> {
                    // 用户的业务类型为WhatsApp Business
                    when (position) {
                        1 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step2)
                        }

                        2 -> {
                            if (fromBackup) {
                                holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step3_change_to_64)
                            } else {
                                holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step3)
                            }
                        }

                        3 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step4)
                        }

                        else -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step1)
                        }
                    }
                }

                else -> {
                    when (position) {
                        1 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step2)
                        }

                        2 -> {
                            if (fromBackup) {
                                holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step3_change_to_64)
                            } else {
                                holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step3)
                            }
                        }

                        3 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step4)
                        }

                        else -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Four screenshots for the second carousel, chosen only by the business flag and position.
     * fromBackup does not affect this list.
     */
    inner class WbKeyStepAdapter : RecyclerView.Adapter<ScreenshotViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_guide_crypt15_screenshot, parent, false)
            return ScreenshotViewHolder(view)
        }

        override fun getItemCount(): Int {
            return 4
        }

        override fun onBindViewHolder(holder: ScreenshotViewHolder, position: Int) {
            bindItem(holder, position)
        }

        private fun bindItem(holder: ScreenshotViewHolder, position: Int) {
            when {
                SaveUtils.isTransBusinessBoolean() -> {
                    // 用户的业务类型为WhatsApp Business
                    when (position) {
                        1 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step2_2)
                        }

                        2 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step2_3_1)
                        }

                        3 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step2_4_1)
                        }

                        else -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_wb_key_step2_1)
                        }
                    }
                }

                else -> {
                    when (position) {
                        1 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step2_2)
                        }

                        2 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step2_3_1)
                        }

                        3 -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step2_4_1)
                        }

                        else -> {
                            holder.imageView.setImageResource(R.mipmap.wut_img_guide_crypt15_key_step2_1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image view once, when the holder is created, so binding only sets a resource.
     * Both adapters inflate the same item layout.
     */
    inner class ScreenshotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivImageView)
    }

    /**
     * Created with the activity. The second tap calls initialize before every onGetStart.
     */
    private val mainToIosChannel = MainToIosChannel()

    /**
     * Falls back in three steps. If the transfer app is installed, it is launched. Otherwise, if
     * the store app is installed, its store page is opened. Otherwise launchAppDetail is tried.
     */
    fun launchTransferApp() {
        when {
            FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName()) -> {
                UIUtils.launchWhatsApp(this)
            }

            FileUtils.checkAppInstalled(this, "com.android.vending") -> {
                // The same intent is reused: if nothing resolves the market: URI, its data is
                // replaced with the https store URL. A toast appears only when neither URI
                // resolves.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=${FileUtils.getTransAppPackageName()}")
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${FileUtils.getTransAppPackageName()}")
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                    }
                }
            }

            // This is the last fallback, and it passes the transfer app's package name. A toast shows
            // only when the call reports failure.
            !UIUtils.launchAppDetail(this, FileUtils.getTransAppPackageName()) -> {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
            }
        }
    }

    /**
     * Runs on the activity's scope on the main dispatcher, and all parsing happens on IO. Parsing
     * is attempted only when phoneNumber is non-empty; otherwise hadParseDb stays false. A null
     * file means only checking for an earlier parse. A file means parsing it; on success its path
     * under the storage backup folder is saved. The file's modified time is recorded either way.
     * The saved path must already be set, because it is read with !!.
     */
    private fun toNextPage(activity: BaseActivity, cryptDocFile: CryptDocFile?) {
        val intent = Intent(
            activity, AllStepActivity::class.java
        )
        intent.putExtra("fromUser", true)
        activity.launch(Dispatchers.Main) {
            var hadParseDb = false
            if (!TextUtils.isEmpty(activity.phoneNumber)) {
                when (cryptDocFile) {
                    null -> {
                        // 判断用户是否执行过解析动作
                        val task = async(Dispatchers.IO) { CryptDocUtil.hasParseDb() }
                        if (task.await()) {
                            // 用户执行过解析动作
                            hadParseDb = true
                            intent.putExtra("hadParseDb", hadParseDb)
                        }
                    }

                    else -> {
                        val task = async(Dispatchers.IO) {
                            CryptDocUtil.parseDb(cryptDocFile)
                        }
                        if (task.await()) {
                            SaveUtils.saveWutsFilePath("${FileUtils.getStorageDir()}/backup/${cryptDocFile.name!!}")
                            hadParseDb = true
                            intent.putExtra("hadParseDb", hadParseDb)
                        }
                        SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(cryptDocFile.lastModified()))
                    }
                }
            }
            // Closes the existing AllStepActivity so the one started below replaces it instead of
            // stacking on it.
            if (fromParse == 2) {
                BaseApplication.getBaseInstance().finishActivity(AllStepActivity::class.java.simpleName)
            }
            // The path suffix decides the route. For crypt15 after a parse, the outcome depends on
            // the key files. If neither the "decoder_success" key nor the "decoder" key exists,
            // isCrypt15 is false. Otherwise the success key is renamed to the "decoder" name, and
            // isCrypt15 is true.
            when (SaveUtils.getWutsFilePath()!!.endsWith("15")) {
                true -> {
                    activity.sendEvent("Crypt15_User", "")
                    when (hadParseDb) {
                        true -> {
                            val ios64Key = File(
                                FileUtils.getPath64ByteKeyToIos(
                                    "decoder_success"
                                )
                            )
                            val ios64KeyOld = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                            if (!ios64Key.exists() && !ios64KeyOld.exists()) {
                                intent.putExtra("isCrypt15", false)
                                ToIosApplication.setDecodeCrypt5(false)
                                activity.startActivity(intent)
                                activity.finish()
                            } else {
                                FileUtils.reName(
                                    ios64Key,
                                    FileUtils.getPath64ByteKeyToIos("decoder")
                                )
                                intent.putExtra("isCrypt15", true)
                                ToIosApplication.setDecodeCrypt5(true)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }

                        else -> {
                            // No parse happened here, for example because the phone number was
                            // empty, so the flow continues as crypt15 without checking any key. An
                            // open dialog is dismissed first.
                            if (fromParse == 1) {
                                BaseApplication.getBaseInstance().finishActivity(AllStepActivity::class.java.simpleName)
                            }
                            activity.mDialog?.dismiss()
                            intent.putExtra("isCrypt15", true)
                            ToIosApplication.setDecodeCrypt5(true)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                }

                else -> {
                    // For a path not ending in "15", only fromParse 2 starts the next page, with
                    // the crypt flag cleared and no isCrypt15 extra. This screen is finished in
                    // every case.
                    if (fromParse == 2) {
                        ToIosApplication.setDecodeCrypt5(false)
                        activity.startActivity(intent)
                    }
                    activity.finish()
                }
            }
            // Runs after every branch, including those that already called finish.
            dismissLoadingDialog()
        }
    }

    /**
     * 点击按钮启动指定应用
     *
     * 备份步骤
     */
    fun onSubmit(view: View) {
        // On the first tap, the transfer app opens and the label switches to the finish text.
        // Later taps take the else branch.
        if (!hadClickBackup) {
            sendEvent("Click_Go_Screenshot", "")
            launchTransferApp()
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup).text = UIUtils.getString(R.string.take_screenshot_finish)
        } else {
            when {
                // Opened with neither a parse origin nor the backup extra, so there is nothing to
                // check and the guide just closes.
                fromParse == 0 && !fromBackup -> {
                    finish()
                }

                else -> {
                    mainToIosChannel.initialize(this)
                    mainToIosChannel.onGetStart(
                        this, object : MainToIosChannel.BackupCheckResultCallback {
                            // Reports that no backup was found to the channel, whatever state it
                            // is in.
                            override fun isBackupFound(): Boolean {
                                return false
                            }

                            // Returns true in both branches. A crypt15 path goes to toNextPage.
                            // Any other path shows an error dialog whose re-backup button resets
                            // hadClickBackup and calls onSubmit again, which reopens the app and
                            // restores the first-tap label.
                            override fun interceptNextPage(cryptDocFile: CryptDocFile?): Boolean {
                                when {
                                    SaveUtils.getWutsFilePath()!!.endsWith("15") -> {
                                        toNextPage(this@GuideCrypt14To15Activity, cryptDocFile)
                                    }

                                    else -> {
                                        showDialog(
                                            getString(R.string.wuts_crypt14_to_15_error),
                                            "",
                                            getString(R.string.rebackup),
                                            null
                                        ) { clickedView ->
                                            mDialog?.dismiss()
                                            //重新备份
                                            hadClickBackup = false
                                            onSubmit(clickedView!!)
                                        }
                                    }
                                }
                                return true
                            }
                        })
                }
            }
        }
    }
}
