/*
 * Walks the user through a four-page ViewPager guide whose last page reveals the action button,
 * with Lottie demos on pages two and four that each pair with a play icon. The button works in two
 * presses, tracked by hadClickBackup: the first logs analytics and calls ToolUtil.launchAPK, and
 * the second either closes the screen or asks MainToIosChannel for a backup file. The second path
 * runs only when the intent marked the screen as coming from parsing or backup. toNextPage then
 * parses the chosen or local backup on the IO dispatcher and records results through SaveUtils and
 * ToIosApplication. It starts AllStepActivity with flags saying whether the backup is Crypt15 and
 * already parsed.
 */
package com.ws.socialtransfer.activity

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.step_home.StepWALoginFragment
import com.ws.socialtransfer.util.BackupFileHelper
import com.ws.socialtransfer.util.GuideJsonFiles

import docfile.CryptDocFile

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.NumberUtils
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics
import mt.cydalin.baselibrary.utils.sparrow.SparrowAnalytics

class GuideCrypt1564keyActivity : AppBaseActivity() {

    /**
     * Read from the intent in initView and passed to AllStepActivity under
     * StepWALoginFragment.mainEnterCrypt15_key.
     */
    var fromSMSFAQ = false
    /**
     * Intent extra "fromParse", default 0. With 0 and fromBackup false, the second press just
     * finishes. Values 1 and 2 finish a running AllStepActivity at different points in toNextPage,
     * and only 2 starts AllStepActivity on the non-Crypt15 path.
     */
    private var fromParse = 0
    private var fromBackup = false
    /**
     * prepare is called on this channel right before each selectBackupFile request.
     */
    private val mainToIosChannel = MainToIosChannel()
    /**
     * False until the first button press and never reset, so every later press takes the Next
     * path.
     */
    private var hadClickBackup = false

    private fun launchApk() {
        ToolUtil.launchAPK(this)
    }

    override fun useBaseFeature(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_guide_crypt15_64_screenshot
    }

    override fun initData() {
        fromParse = intent.getIntExtra("fromParse", 0)
        fromBackup = intent.getBooleanExtra("from_backup", false)
        immersionBar = ImmersionBar.with(this)
            .statusBarColor(R.color.color_transparent)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false).navigationBarColor(android.R.color.white)
        immersionBar.init()
    }

    override fun initView() {
        // The layout decides the button's first visibility; onPageSelected later shows it only on
        // the last page.
        findViewById<Button>(R.id.btnBackup)?.apply {
            setOnClickListener {
                onNextClick()
            }
        }

        fromSMSFAQ = intent.getBooleanExtra("fromSMSFAQ", false)
        findViewById<LinearLayout>(R.id.llTurorial)?.setOnClickListener {
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Tutorial")
            openWithWeb(this, R.string.how_to_generate_64_digit_key, "https://youtu.be/Vch4BLRhKZ8")
        }

        findViewById<ImageView>(R.id.ivClose)?.apply {
            setOnClickListener {
                finish()
            }
        }

        // Marks the first indicator by hand because the listener added below only reacts to page
        // changes.
        updateIndicators(0)
        val pages = ArrayList<View>()

        val view1 = LayoutInflater.from(this)
            .inflate(R.layout.layout_guide_crypt15_retrieve64key_page1, null)

        val view2 = LayoutInflater.from(this)
            .inflate(R.layout.layout_guide_crypt15_retrieve64key_page2, null)

        val view3 = LayoutInflater.from(this)
            .inflate(R.layout.layout_guide_crypt15_retrieve64key_page3, null)

        val view4 = LayoutInflater.from(this)
            .inflate(R.layout.layout_guide_crypt15_retrieve64key_page4, null)

        // For the Business variant, only page one's title changes: String.replace swaps every
        // "WhatsApp" in the resource text.
        if(SaveUtils.isTransBusinessBoolean()){
            view1.findViewById<TextView>(R.id.tv_title).text = getString(R.string.backup_64key_guide_step1).replace("WhatsApp", "WhatsApp Business")
        }

        // Insertion order fixes positions 0 to 3, which updateIndicators and the last-page check
        // in onPageSelected rely on.
        pages.add(view1)
        pages.add(view2)
        pages.add(view3)
        pages.add(view4)

        val pageAdapter = GuidePagerAdapter(pages)
        findViewById<ViewPager>(R.id.viewPager)?.apply {
            adapter = pageAdapter;
        }

        findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // With four pages only position 3 shows the button, and swiping back hides it
                // again.
                if (position == pages.size - 1) {
                    findViewById<Button>(R.id.btnBackup)?.visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btnBackup)?.visibility = View.GONE
                }
                updateIndicators(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Both page-two demos live in view2. Each listener hides its play icon while running and
        // rewinds when done, so the icon can replay it.
        val lottieView1 = view2.findViewById<LottieAnimationView>(R.id.lottieAnimationView);
        val ivPlay1 = view2.findViewById<ImageView>(R.id.ivPlay);
        lottieView1?.setAnimation(GuideJsonFiles.getStep1JsonFile())
        lottieView1?.addAnimatorListener(Play1AnimatorListener(ivPlay1, lottieView1));
        ivPlay1?.setOnClickListener {
            lottieView1?.playAnimation();
        }

        val lottieView2 = view2.findViewById<LottieAnimationView>(R.id.lottieAnimationView2);
        val ivPlay2 = view2.findViewById<ImageView>(R.id.ivPlay2);
        lottieView2?.setAnimation(GuideJsonFiles.getStep2JsonFile())
        lottieView2?.addAnimatorListener(Play2AnimatorListener(ivPlay2, lottieView2));
        ivPlay2?.setOnClickListener {
            lottieView2?.playAnimation();
        }

        //4-1
        val lottieView41 = view4.findViewById<LottieAnimationView>(R.id.lottieAnimationView41);
        // Page four repeats the page-two pairing with the 41 and 42 animation files.
        val ivPlay41 = view4.findViewById<ImageView>(R.id.ivPlay41);
        lottieView41?.setAnimation(GuideJsonFiles.getStep41JsonFile())
        lottieView41?.addAnimatorListener(Play41AnimatorListener(ivPlay41, lottieView41));
        ivPlay41?.setOnClickListener {
            lottieView41?.playAnimation();
        }

        //4-2
        val lottieView42 = view4.findViewById<LottieAnimationView>(R.id.lottieAnimationView42);
        val ivPlay42 = view4.findViewById<ImageView>(R.id.ivPlay42);
        lottieView42?.setAnimation(GuideJsonFiles.getStep42JsonFile())
        lottieView42?.addAnimatorListener(Play42AnimatorListener(ivPlay42, lottieView42));
        ivPlay42?.setOnClickListener {
            lottieView42?.playAnimation();
        }
    }

    /**
     * First press: log the event, call launchApk, relabel the button Next and return. Later
     * presses log Click_Next and then either finish or request a backup file.
     */
    fun onNextClick() {
        if (!hadClickBackup) {
            SparrowAnalytics.getInstance()
                .collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Generate_Key")
            sendEvent("Click_Go_Screenshot", "")
            launchApk()
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup)?.text = UIUtils.getString(R.string.next)
            return
        }
        SparrowAnalytics.getInstance()
            .collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Next")

        if (fromParse == 0 && !fromBackup) {
            finish()
        } else {
            mainToIosChannel.prepare(this)
            mainToIosChannel.selectBackupFile(this,
                object : MainToIosChannel.ChannelCallback {
                    // On failure nothing happens here and false is returned. onFileReady hands the
                    // file, which may be null, to toNextPage and returns true.
                    override fun onFailed(): Boolean {
                        return false
                    }

                    override fun onFileReady(doc: CryptDocFile?): Boolean {
                        toNextPage(doc)
                        return true
                    }
                })
        }

    }

    /**
     * The intent is built first and extras are added as parse results arrive. The coroutine runs
     * on Main, and only the parse is moved to IO through async/await.
     */
    fun toNextPage(doc: CryptDocFile?) {
        val intent = Intent(this, AllStepActivity::class.java)
        intent.putExtra("fromUser", true)
        intent.putExtra(StepWALoginFragment.mainEnterCrypt15_key, fromSMSFAQ)

        launch(Dispatchers.Main) {
            var needBatchInput = false
            // Parsing runs only when phoneNumber is non-empty. Otherwise needBatchInput stays
            // false and hadParseDb_Key is never set.
            if (!TextUtils.isEmpty(phoneNumber)) {
                // With a picked file, a successful parse saves its name under the storage
                // "/backup/" directory, so a name ending in "crypt15" selects the Crypt15 branch
                // below. doc.name must be non-null or !! throws. The backup time is stored whether
                // or not parsing succeeded.
                if (doc != null) {
                    val resultOk =
                        async(Dispatchers.IO) { return@async BackupFileHelper.parseBackupFile(doc) }.await()
                    if (resultOk) {
                        needBatchInput = true
                        val docFilePath = doc.name!!
                        SaveUtils.saveWutsFilePath(FileUtils.getStorageDir() + "/backup/" + docFilePath)

                        intent.putExtra(StepWALoginFragment.hadParseDb_Key, true)
                    }

                    SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(doc.backupTime()))
                } else {
                    // Without a file, the local backup is parsed and no path is saved. The Crypt15
                    // check then uses whatever path SaveUtils already holds, and getWutsFilePath
                    // must not be null there.
                    val resultOk =
                        async(Dispatchers.IO) { return@async BackupFileHelper.parseLocalBackup() }.await()
                    if (resultOk) {
                        needBatchInput = true
                        intent.putExtra(StepWALoginFragment.hadParseDb_Key, true)
                    }
                }
            }

            // For fromParse 2, the existing AllStepActivity is finished before a new one is
            // started below.
            if (fromParse == 2) {
                BaseApplication.getBaseInstance().finishActivity(AllStepActivity::class.java.simpleName)
            }

            // Crypt15 backup
            if (SaveUtils.getWutsFilePath()!!.endsWith("crypt15", ignoreCase = true)) {
                // The branch test looks only at the extension of the saved path.
                sendEvent("Crypt15_User", "")
                // After a successful parse, isCrypt15 depends on the decoder files. If
                // "decoder_success" or "decoder" exists, "decoder_success" is renamed to "decoder"
                // and the flag is true. If neither exists, it is false.
                if (needBatchInput) {
                    val decodeSuccessFile =
                        File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                    val decodeFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                    if (decodeSuccessFile.exists() || decodeFile.exists()) {
                        FileUtils.reName(decodeSuccessFile, FileUtils.getPath64ByteKeyToIos("decoder"))
                        intent.putExtra("isCrypt15", true)
                        ToIosApplication.setDecodeCrypt5(true)
                        startActivity(intent)
                        finish()
                    } else {
                        intent.putExtra("isCrypt15", false)
                        ToIosApplication.setDecodeCrypt5(false)
                        startActivity(intent)
                        finish()
                    }
                } else {
                    // Without a successful parse, AllStepActivity still opens with isCrypt15 true.
                    // For fromParse 1, the earlier AllStepActivity is finished first.
                    if (fromParse == 1) {
                        BaseApplication.getBaseInstance()
                            .finishActivity(AllStepActivity::class.java.simpleName)
                    }
                    mDialog?.dismiss()
                    intent.putExtra("isCrypt15", true)
                    ToIosApplication.setDecodeCrypt5(true)
                    startActivity(intent)
                    finish()
                }
            } else {
                // not a Crypt15 backup
                if (fromParse == 2) {
                    ToIosApplication.setDecodeCrypt5(false)
                    startActivity(intent)
                }
                finish()
            }

            // finish() only schedules closing and does not stop this block, so the loading dialog
            // is dismissed afterwards on every branch.
            dismissLoadingDialog()
        }
    }

    /**
     * Four fixed indicator views match positions 0 to 3. An in-range position selects exactly one,
     * and any other selects none.
     */
    fun updateIndicators(position: Int) {
        findViewById<ImageView>(R.id.ivInditator1)?.apply {
            setImageResource(indicatorRes(position == 0))
        }
        findViewById<ImageView>(R.id.ivInditator2)?.apply {
            setImageResource(indicatorRes(position == 1))
        }
        findViewById<ImageView>(R.id.ivInditator3)?.apply {
            setImageResource(indicatorRes(position == 2))
        }
        findViewById<ImageView>(R.id.ivInditator4)?.apply {
            setImageResource(indicatorRes(position == 3))
        }
    }

    fun indicatorRes(isSelect: Boolean): Int {
        if (isSelect) {
            return R.drawable.shape_inditator_selected
        } else {
            return R.drawable.shape_inditator_unselected
        }
    }
}
