/*
 * Shows a five-page guide to making a backup in the transfer app, with a button that acts in two
 * stages. The first tap opens the app or its store page and relabels the button. The second tap
 * checks the network and runs MainToIosChannel's backup check, whose callbacks either continue to
 * toNextPage or show the no-backup dialog. The ViewPager2 page callback drives
 * updatePageIndicator, which adjusts card padding, tab highlighting and step text. toNextPage
 * parses the backup off the main thread and then starts AllStepActivity with flags, or first asks
 * the user to choose a decoding route for crypt15 files.
 */
package com.ws.socialtransfer.activity

import html.HtmlUtil
import docfile.CryptDocFile
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.util.CryptDocUtil
import com.ws.socialtransfer.util.ToIosDataUploadUtil
import com.ws.socialtransfer.views.ChooseDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NetUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToastUtil
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class GuideActivity : AppBaseActivity() {

    /**
     * False until the first onSubmit tap, then true for the rest of this activity instance, which
     * moves the button into its check-backup stage.
     */
    private var hadClickBackup = false
    /**
     * Reused across taps, and initialize is called again before each onGetStart.
     */
    private val mainToIosChannel = MainToIosChannel()
    /**
     * Set in initData; toNextPage reads isShowing, so reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chooseDialog: ChooseDialog

    override fun initData() {
        chooseDialog = ChooseDialog(this)
    }

    override fun initView() {
        initToolBar(this, UIUtils.getString(R.string.guide))
        findViewById<TextView>(R.id.backup_guide_title)!!.text = UIUtils.getString(R.string.backup_guide_title)
        findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.backup_str)
        // Logs that the guide page was reached, once per initView.
        sendEvent(AppAnalytics.Backup_WhatsApp, "guide_page")

        // A limit of 5 equals getItemCount, so all five cards stay attached; this is why
        // updatePageIndicator can find the cards at curPage + 1 and curPage + 2.
        findViewById<ViewPager2>(R.id.viewPager2)!!.offscreenPageLimit = 5
        findViewById<ViewPager2>(R.id.viewPager2)!!.adapter = ImageAdapter()
        findViewById<ViewPager2>(R.id.viewPager2)!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageIndicator(position)
            }
        })
        // Applies page 0's padding, tabs and step text right away; if the cards are not laid out
        // yet, the null checks skip the card padding.
        updatePageIndicator(0)
    }

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_guide
    }

    /**
     * First stage: open the app or the store and relabel the button. Later taps run the backup
     * check, but only when the network check does not return true.
     */
    fun onSubmit(view: View) {
        if (!hadClickBackup) {
            openWhatsAppOrStore()
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup)!!.text = UIUtils.getString(R.string.backup_completed)
        } else {
            if (NetUtils.isNetworkErrThenShowMsg(this)) {
                return
            }
            mainToIosChannel.initialize(this)
            mainToIosChannel.onGetStart(this, object : MainToIosChannel.BackupCheckResultCallback {
                // Found backup files go to toNextPage, which may receive null and then falls back
                // to checking for an earlier parse.
                override fun interceptNextPage(cryptDocFile: CryptDocFile?): Boolean {
                    toNextPage(this@GuideActivity, cryptDocFile)
                    return true
                }

                // This callback shows the no-backup dialog.
                override fun isBackupFound(): Boolean {
                    showNoWhatsApp()
                    return true
                }

            })
        }
    }

    /**
     * Makes neighbouring cards peek. On pages 0–3 the list gets 100dp of trailing padding and the
     * card after it shows; on the last page it gets 100dp leading and 16dp trailing so the card
     * before it shows. Example: curPage 4, not Arabic, gives padding (100dp, 0, 16dp, 0), and card
     * 4 gets 8dp on the left.
     */
    private fun updatePageIndicator(curPage: Int) {
        val pageTransform = findViewById<ViewPager2>(R.id.viewPager2)
        // ViewPager2 holds its pages in a RecyclerView as its first child; if that child is
        // missing or of another type, only the tabs and text update.
        val childAt = pageTransform.getChildAt(0)
        // 阿拉伯语从右到左，左右内边距对调
        if (childAt != null && childAt is RecyclerView) {
            val recyclerView = childAt
            if (curPage == 4) {
                recyclerView.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) {
                        UIUtils.dip2Px(16)
                    } else {
                        (UIUtils.dip2Px(100))
                    },
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) {
                        (UIUtils.dip2Px(100))
                    } else {
                        UIUtils.dip2Px(16)
                    },
                    0
                )
                // The last card gets 8dp on its leading side only.
                val cardView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(curPage)
                if (cardView != null) {
                    cardView.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) {
                            0
                        } else {
                            UIUtils.dip2Px(8)
                        }, 0, if (ToolUtil.getLanguage().contains("ar")) {
                            UIUtils.dip2Px(8)
                        } else {
                            0
                        }, 0
                    )
                }
            } else {
                recyclerView.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) {
                        UIUtils.dip2Px(100)
                    } else {
                        0
                    },
                    0,
                    if (ToolUtil.getLanguage().contains("ar")) {
                        0
                    } else {
                        UIUtils.dip2Px(100)
                    },
                    0
                )
                // The current card gets 16dp on its leading side and the next two cards get 8dp;
                // findViewByPosition returns null past position 4 or for cards not laid out, and
                // those are skipped.
                var cardView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(curPage)
                if (cardView != null) {
                    cardView.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) {
                            0
                        } else {
                            UIUtils.dip2Px(16)
                        }, 0, if (ToolUtil.getLanguage().contains("ar")) {
                            UIUtils.dip2Px(16)
                        } else {
                            0
                        }, 0
                    )
                }
                cardView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(curPage + 1)
                if (cardView != null) {
                    cardView.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) {
                            0
                        } else {
                            UIUtils.dip2Px(8)
                        }, 0, if (ToolUtil.getLanguage().contains("ar")) {
                            UIUtils.dip2Px(8)
                        } else {
                            0
                        }, 0
                    )
                }
                cardView = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(curPage + 2)
                if (cardView != null) {
                    cardView.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) {
                            0
                        } else {
                            UIUtils.dip2Px(8)
                        }, 0, if (ToolUtil.getLanguage().contains("ar")) {
                            UIUtils.dip2Px(8)
                        } else {
                            0
                        }, 0
                    )
                }
            }
            // Without this the cards would be clipped at the padding edge and the peeking
            // neighbours would not be drawn.
            recyclerView.setClipToPadding(false)
        }
        // Exactly one tab is selected for curPage 0–4; any other value selects none.
        findViewById<TextView>(R.id.vPage1)!!.isSelected = curPage == 0
        findViewById<TextView>(R.id.vPage2)!!.isSelected = curPage == 1
        findViewById<TextView>(R.id.vPage3)!!.isSelected = curPage == 2
        findViewById<TextView>(R.id.vPage4)!!.isSelected = curPage == 3
        findViewById<TextView>(R.id.vPage5)!!.isSelected = curPage == 4

        // The current tab gets the enable color and the others get the alpha color; the four
        // blocks below follow the same rule.
        findViewById<TextView>(R.id.vPage1)!!.setTextColor(
            resources.getColor(
                if (curPage == 0) {
                    R.color.wutsapper_enable_color
                } else {
                    R.color.color_2F3136_alpha_99
                }
            )
        )

        findViewById<TextView>(R.id.vPage2)!!.setTextColor(
            resources.getColor(
                if (curPage == 1) {
                    R.color.wutsapper_enable_color
                } else {
                    R.color.color_2F3136_alpha_99
                }
            )
        )

        findViewById<TextView>(R.id.vPage3)!!.setTextColor(
            resources.getColor(
                if (curPage == 2) {
                    R.color.wutsapper_enable_color
                } else {
                    R.color.color_2F3136_alpha_99
                }
            )
        )

        findViewById<TextView>(R.id.vPage4)!!.setTextColor(
            resources.getColor(
                if (curPage == 3) {
                    R.color.wutsapper_enable_color
                } else {
                    R.color.color_2F3136_alpha_99
                }
            )
        )

        findViewById<TextView>(R.id.vPage5)!!.setTextColor(
            resources.getColor(
                if (curPage == 4) {
                    R.color.wutsapper_enable_color
                } else {
                    R.color.color_2F3136_alpha_99
                }
            )
        )

        // The step text tracks the page; values outside 0–4 fall back to step 1.
        findViewById<TextView>(R.id.tvBackupGuideStep)!!.text = HtmlUtil.fromHtml(UIUtils.getString(
            when (curPage) {
                0 -> R.string.backup_guide_step1
                1 -> R.string.backup_guide_step2
                2 -> R.string.backup_guide_step3
                3 -> R.string.backup_guide_step4
                4 -> R.string.backup_guide_step5
                else -> R.string.backup_guide_step1
            }
        ), 2)
    }

    /**
     * Launches the transfer app if its package is installed; if not, falls back to openStore.
     */
    private fun openWhatsAppOrStore() {
        fun openStore() {
            if (FileUtils.checkAppInstalled(this, "com.android.vending")) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=" + FileUtils.getTransAppPackageName())
                // Checking resolveActivity first avoids the ActivityNotFoundException that
                // startActivity throws when no activity can handle the intent.
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                } else {
                    intent.data = Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + FileUtils.getTransAppPackageName()
                    )
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
                    }
                }
            } else if (!UIUtils.launchAppDetail(this, FileUtils.getTransAppPackageName())) {
                ToastUtil.getInstance().show(UIUtils.getString(R.string.no_google))
            }
        }

        if (FileUtils.checkAppInstalled(this, FileUtils.getTransAppPackageName())) {
            UIUtils.launchWhatsApp(this)
        } else {
            openStore()
        }
    }

    /**
     * Runs on the Main dispatcher because it dismisses and shows dialogs. It logs two no-backup
     * analytics events, and the dialog's action dismisses it and reopens the app or store.
     * Exceptions are logged, not rethrown.
     */
    private fun showNoWhatsApp() {
        launch(Dispatchers.Main) {
            try {
                dismissLoadingDialog()
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Page,
                    AppAnalytics.Backup_Done,
                    AppAnalytics.Backup_Type,
                    AppAnalytics.Backup_Type_NO_Backup
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Backup_WhatsApp,
                    AppAnalytics.Click_Completed,
                    AppAnalytics.If_Have_Backup,
                    "No"
                )
                showBackupDialog(UIUtils.getString(R.string.no_whatsapp_file), "", UIUtils.getString(R.string.backup_str), null) {
                    if (mDialog != null) {
                        mDialog!!.dismiss()
                    }
                    openWhatsAppOrStore()
                }
            } catch (e: Exception) {
                KLog.e(TAG, "showNoWhatsApp: " + e.localizedMessage)
            }
        }
    }

    /**
     * Serves five fixed step images; the set comes from SaveUtils.isTransBusinessBoolean at bind
     * time.
     */
    private inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            // 加载视图
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wutsapper_view_lead_image, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // 设置数据
            bindImage(holder, position)
        }

        private fun bindImage(holder: ImageViewHolder, position: Int) {
            // Example: with the business flag true, position 2 binds img_wb_backup_step3;
            // out-of-range positions show step 1.
            holder.imageView.setImageResource(if (SaveUtils.isTransBusinessBoolean()) {
                when (position) {
                    0 -> R.mipmap.img_wb_backup_step1
                    1 -> R.mipmap.img_wb_backup_step2
                    2 -> R.mipmap.img_wb_backup_step3
                    3 -> R.mipmap.img_wb_backup_step4
                    4 -> R.mipmap.img_wb_backup_step5
                    else -> R.mipmap.img_wb_backup_step1
                }
            } else {
                when (position) {
                    0 -> R.mipmap.img_backup_step1
                    1 -> R.mipmap.img_backup_step2
                    2 -> R.mipmap.img_backup_step3
                    3 -> R.mipmap.img_backup_step4
                    4 -> R.mipmap.img_backup_step5
                    else -> R.mipmap.img_backup_step1
                }
            })
        }

        /**
         * Must stay in step with the five indicator tabs, the five step strings and
         * offscreenPageLimit.
         */
        override fun getItemCount(): Int {
            return 5
        }
    }


    /**
     * Looks up the ImageView once per holder so binding does not search again.
     */
    private inner class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView

        init {
            // 初始化视图
            imageView = view.findViewById(R.id.ivImageView)
        }
    }

    /**
     * Decides what AllStepActivity receives: hadParseDb when a parse succeeds, and isCrypt15 for
     * crypt15 backups. Parsing runs on IO while the rest stays on Main.
     */
    private fun toNextPage(activity: BaseActivity, cryptDocFile: CryptDocFile?) {
        val toIntent = Intent(activity, AllStepActivity::class.java)
        toIntent.putExtra("fromUser", true)
        activity.launch(Dispatchers.Main) {
            var hadParseDb = false
            // Without a phone number nothing is parsed, and hadParseDb is neither set nor passed
            // on.
            if (TextUtils.isEmpty(activity.phoneNumber)) {
                hadParseDb = false
            } else {
                if (cryptDocFile != null) {
                    // await suspends without blocking Main, so the code below runs only after
                    // parseDb returns.
                    hadParseDb = async(Dispatchers.IO) {
                        CryptDocUtil.parseDb(cryptDocFile)
                    }.await()
                    if (hadParseDb) {
                        // The saved path is storage dir + "/backup/" + file name; a null name
                        // throws here.
                        SaveUtils.saveWutsFilePath("${FileUtils.getStorageDir()}/backup/${cryptDocFile.name!!}")
                        toIntent.putExtra("hadParseDb", true)
                    }
                    // The backup's modification time is saved even when parsing failed.
                    SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(cryptDocFile.lastModified()))
                } else {
                    // With no file, a result from an earlier parse is reused.
                    hadParseDb = async(Dispatchers.IO) {
                        CryptDocUtil.hasParseDb()
                    }.await()
                    if (hadParseDb) {
                        toIntent.putExtra("hadParseDb", true)
                    }
                }
            }
            // The backup start is reported only in business mode.
            if (SaveUtils.isTransBusinessBoolean()) {
                ToIosDataUploadUtil.reportBackupStart()
            }
            // Reads the saved path, which may come from an earlier run if this run saved none; a
            // path ending in "15" takes the crypt15 route, and a null path throws.
            if (SaveUtils.getWutsFilePath()!!.endsWith("15")) {
                //Crypt15版本用户量
                activity.sendEvent("Crypt15_User", "")
                // Leaves if the choice dialog is already up, which also skips dismissLoadingDialog
                // below.
                if (chooseDialog.isShowing) {
                    return@launch
                }
                // After a parse, isCrypt15 is true only if either decoder file exists. The success
                // file is renamed to "decoder" first.
                if (hadParseDb) {
                    val successFile = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                    val decoderFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                    if (successFile.exists() || decoderFile.exists()) {
                        FileUtils.reName(successFile, FileUtils.getPath64ByteKeyToIos("decoder"))
                        toIntent.putExtra("isCrypt15", true)
                        ToIosApplication.setDecodeCrypt5(true)
                        activity.startActivity(toIntent)
                    } else {
                        toIntent.putExtra("isCrypt15", false)
                        ToIosApplication.setDecodeCrypt5(false)
                        activity.startActivity(toIntent)
                    }
                } else {
                    // Without a parse the user picks a route: the first button continues with
                    // isCrypt15 true, and the second opens GuideCrypt15ScreenShootActivity with
                    // from_backup.
                    chooseDialog.setContent(UIUtils.getString(R.string.choose_crypt15_encode_type), R.mipmap.wuts_img_encrypted_type_choose, UIUtils.getString(R.string.crypt15_encode_type_64_key), UIUtils.getString(R.string.login_password_hit), {
                        activity.mDialog?.dismiss()
                        toIntent.putExtra("isCrypt15", true)
                        ToIosApplication.setDecodeCrypt5(true)
                        activity.startActivity(toIntent)
                        chooseDialog.dismiss()
                    }) {
                        activity.mDialog?.dismiss()
                        val toIntent1 = Intent(activity, GuideCrypt15ScreenShootActivity::class.java)
                        toIntent1.putExtra("from_backup", true)
                        activity.startActivity(toIntent1)
                        chooseDialog.dismiss()
                    }.show()
                }
            } else {
                // Backups not ending in "15" clear the decode flag and go straight on.
                ToIosApplication.setDecodeCrypt5(false)
                activity.startActivity(toIntent)
            }
            // Reached on every path except the early return when the dialog is already showing.
            dismissLoadingDialog()
        }
    }

}
