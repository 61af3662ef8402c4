/*
 * Shows a four-page swipeable guide with page dots and two animated clips on the third page, and
 * lets the user move on through an action button that appears only on the last page. The button
 * has two roles, switched by hadClickBackup. The first press logs events, launches another app
 * through ToolUtil and relabels the button as Next. The second press either finishes the screen or
 * opens MainToIosChannel, whose callback passes a CryptDocFile to toNextPage. toNextPage does its
 * file work on the IO dispatcher, stores the results in SaveUtils, then sets extras on an
 * AllStepActivity intent from the saved file name and the backup result, and closes this screen.
 */
package com.ws.socialtransfer.activity

import android.animation.Animator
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

class GuideCrypt15Retrieve64keyActivity : AppBaseActivity() {
    /**
     * Read from the intent, default 0. Any non-zero value lets the second button press open the
     * channel. Value 2 finishes the running AllStepActivity before a new one is started. Value 1
     * does so only in the crypt15 case with no backup.
     */
    private var fromParse = 0
    /**
     * Starts false, so the first press takes the launch branch and later presses take the Next
     * branch. It is an ordinary field and is not saved anywhere.
     */
    private var hadClickBackup = false
    private var fromBackup = false
    /**
     * One channel per activity; onGenerateOrNextClick always calls prepare before startChannel on
     * it.
     */
    private val mainToIosChannel = MainToIosChannel()
    /**
     * Returning false leaves status and navigation bar styling to the ImmersionBar built in
     * initData.
     */
    override fun useDefaultImmersionBar(): Boolean {
        return false
    }

    override fun initData() {
        fromParse = intent.getIntExtra("fromParse", 0)
        fromBackup = intent.getBooleanExtra("from_backup", false)
        // Transparent status bar with dark icons, and fitsSystemWindows(true) so the layout is not
        // drawn under the bar.
        immersionBar = ImmersionBar.with(this)
            .statusBarColor(R.color.color_transparent)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .fullScreen(false)
            .navigationBarColor(android.R.color.white)
        immersionBar.init()
    }

    override fun layoutId(): Int {
        return R.layout.activity_guide_crypt15_retrieve_64_screenshot
    }

    override fun initView() {
        findViewById<Button>(R.id.btnBackup)?.setOnClickListener {
            onGenerateOrNextClick()
        }
        findViewById<LinearLayout>(R.id.llTurorial)?.setOnClickListener {
            openWithWeb(this, R.string.how_to_retrieve_the_key, "https://youtu.be/raDYyVB0y1E")
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Tutorial")
        }
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            finish()
        }
        // Marks dot 0 as selected before any page-change event arrives, because the pager opens on
        // page 0 and onPageSelected is not called for it.
        updateIndicators(0)
        val netDataList = ArrayList<View>()
        // Pages are inflated with no parent, since the pager adapter attaches them; the list order
        // below sets the page indices 0 to 3.
        val page1 = LayoutInflater.from(this).inflate(R.layout.layout_guide_crypt1564key_page1, null)
        val page2 = LayoutInflater.from(this).inflate(R.layout.layout_guide_crypt1564key_page2, null)
        val page3 = LayoutInflater.from(this).inflate(R.layout.layout_guide_crypt1564key_page3, null)
        val page4 = LayoutInflater.from(this).inflate(R.layout.layout_guide_crypt1564key_page4, null)
        // In business-transfer mode, the titles on the first two pages have their product name
        // replaced with the business variant; pages 3 and 4 keep their text.
        if (SaveUtils.isTransBusinessBoolean()) {
            page1.findViewById<TextView>(R.id.tv_title).text = getString(R.string.retrieve_guide_step1).replace("WhatsApp", "WhatsApp Business")
            page2.findViewById<TextView>(R.id.tv_title2).text = getString(R.string.new_retrieve_guide_step2).replace("WhatsApp", "WhatsApp Business")
        }
        netDataList.add(page1)
        netDataList.add(page2)
        netDataList.add(page3)
        netDataList.add(page4)
        val guideAdapter = GuidePagerAdapter(netDataList)
        findViewById<ViewPager>(R.id.viewPager)?.let { vp ->
            vp.adapter = guideAdapter
        }
        findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(i: Int) {

            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            override fun onPageSelected(i: Int) {
                // The action button only shows on the last page
                if (i == 3) {
                    findViewById<Button>(R.id.btnBackup)?.visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.btnBackup)?.visibility = View.GONE
                }
                updateIndicators(i)
            }

        })
        // Both clips sit on page3. Each listener hides its play icon while the clip runs. On end
        // it resets progress to 0, so the first frame shows again, and makes the icon visible.
        val animationView1 = page3.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        val play1: ImageView? = page3.findViewById(R.id.ivPlay)
        animationView1?.setAnimation(GuideJsonFiles.getStep1JsonFile())
        animationView1?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                play1?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(p0: Animator) {
                animationView1?.progress = 0f
                play1?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        // The tap handler receives the clicked icon, but only the animation view is used.
        play1?.setOnClickListener { playFirstAnimation(animationView1, it) }

        val animationView2 = page3.findViewById<LottieAnimationView>(R.id.lottieAnimationView2)
        val play2: ImageView? = page3.findViewById(R.id.ivPlay2)
        animationView2?.setAnimation(GuideJsonFiles.getStep2JsonFile())
        animationView2?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                play2?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(p0: Animator) {
                animationView2?.progress = 0f
                play2?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(p0: Animator) {}
            override fun onAnimationRepeat(p0: Animator) {}
        })
        play2?.setOnClickListener { playSecondAnimation(animationView2, it) }
    }

    /**
     * Exactly one of the four dots gets the selected shape for positions 0 to 3; any other
     * position leaves all four unselected.
     */
    private fun updateIndicators(position: Int) {
        findViewById<ImageView>(R.id.ivInditator1)?.setImageResource(indicatorDrawable(position == 0))
        findViewById<ImageView>(R.id.ivInditator2)?.setImageResource(indicatorDrawable(position == 1))
        findViewById<ImageView>(R.id.ivInditator3)?.setImageResource(indicatorDrawable(position == 2))
        findViewById<ImageView>(R.id.ivInditator4)?.setImageResource(indicatorDrawable(position == 3))
    }



    private fun indicatorDrawable(isSelect: Boolean): Int {
        return if (isSelect) R.drawable.shape_inditator_selected else R.drawable.shape_inditator_unselected
    }

    private fun playFirstAnimation(Lav1: LottieAnimationView?, view: View?) {
        Lav1?.B()
    }
    private fun playSecondAnimation(Lav2: LottieAnimationView?, view1: View?) {
        Lav2?.B()
    }

    /**
     * The first press launches the other app and turns this into a Next button. Later presses
     * continue only when the screen was opened from the parse or backup flow, and otherwise just
     * close it.
     */
    private fun onGenerateOrNextClick() {
        if (!hadClickBackup) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Generate_Key")
            sendEvent("Click_Go_Screenshot", "")
            launchApk()
            // Set after the launch, so a failed launch still moves the button to its Next role.
            hadClickBackup = true
            findViewById<Button>(R.id.btnBackup)?.text = UIUtils.getString(R.string.next)
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Log_In, "Digit64_Key_GenerateGuide", "Click_Next")
            // Example: fromParse = 0 and from_backup = false goes to finish(), with no channel and
            // no AllStepActivity.
            if (fromParse != 0 || fromBackup) {
                mainToIosChannel.prepare(this)
                mainToIosChannel.startChannel(this, object : MainToIosChannel.ChannelCallback {
                    // The file may be null; toNextPage then falls back to checking for a local
                    // backup.
                    override fun onCryptDocFile(file: CryptDocFile?): Boolean {
                        toNextPage(file)
                        return true
                    }

                    override fun onBackPressed(): Boolean {
                        return false
                    }
                })
            } else {
                finish()
            }
        }

    }

    private fun launchApk() {
        ToolUtil.launchAPK(this)
    }


    /**
     * The intent is built first and always carries fromUser = true. Whether it is started, and
     * with which flags, depends on the steps below.
     */
    private fun toNextPage(file: CryptDocFile?) {
        val intent = Intent(this, AllStepActivity::class.java)
        intent.putExtra("fromUser", true)
        // Runs on the main thread. Each file operation goes to Dispatchers.IO through async and is
        // awaited, so the UI thread is not blocked while later steps still run in order.
        launch(Dispatchers.Main) {
            var hadBackup = false
            // With an empty phoneNumber, both backup steps are skipped and hadBackup stays false.
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (file != null) {
                    val deferredBackup = async(Dispatchers.IO) {
                        BackupFileHelper.copyToBackupDir(file)
                    }
                    hadBackup = deferredBackup.await()
                    if (hadBackup) {
                        // Stores the storage dir plus "/backup/" plus the file name. For example,
                        // a file named a.crypt15 gives <storage>/backup/a.crypt15, and the crypt15
                        // check below then reads this value.
                        SaveUtils.saveWutsFilePath(FileUtils.getStorageDir() + "/backup/" + file.name)
                        intent.putExtra(StepWALoginFragment.hadParseDb_Key, true)
                    }
                    // The crypt time is saved whether or not the copy succeeded.
                    SaveUtils.setWhatsAppCryptTime(NumberUtils.toLong(file.getCryptTime()));
                } else {
                    // With no file from the channel, only an existing local backup is checked; the
                    // saved path is left as it was.
                    val deferredBackup = async(Dispatchers.IO) {
                        BackupFileHelper.checkLocalBackup()
                    }
                    hadBackup = deferredBackup.await()
                    if (hadBackup) {
                        intent.putExtra(StepWALoginFragment.hadParseDb_Key, true)
                    }
                }
            }
            // fromParse 2 closes the running AllStepActivity first, so only the one started below
            // remains.
            if (fromParse == 2) {
                BaseApplication.getBaseInstance().finishActivity(
                    AllStepActivity::class.java.simpleName
                )
            }
            // The branch depends on the saved path from SaveUtils. This is either the path just
            // written above or one stored earlier.
            if (File(SaveUtils.getWutsFilePath()).name.contains("crypt15")) {
                sendEvent("Crypt15_User", "")
                if (hadBackup) {
                    val decodeSuccessFile = File(FileUtils.getPath64ByteKeyToIos("decoder_success"))
                    val decoderFile = File(FileUtils.getPath64ByteKeyToIos("decoder"))
                    // With a backup and either decoder file present, the success file is renamed
                    // to the decoder name and isCrypt15 is true. Without either file, isCrypt15 is
                    // false.
                    if (decodeSuccessFile.exists() || decoderFile.exists()) {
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
                    // A crypt15 path with no backup always continues with isCrypt15 = true.
                    // fromParse 1 also closes the running AllStepActivity here.
                    if (fromParse == 1) {
                        BaseApplication.getBaseInstance().finishActivity(
                            AllStepActivity::class.java.simpleName
                        )
                    }
                    mDialog?.dismiss()
                    intent.putExtra("isCrypt15", true)
                    ToIosApplication.setDecodeCrypt5(true)
                    startActivity(intent)
                    finish()
                }

            } else {
                // For a path without crypt15, only fromParse 2 starts AllStepActivity. Every other
                // value just closes this screen.
                if (fromParse == 2) {
                    ToIosApplication.setDecodeCrypt5(false)
                    startActivity(intent)
                }
                finish()
            }
            // Reached on every branch after finish() has been requested, so the loading dialog is
            // closed in all cases.
            dismissLoadingDialog()
        }
    }
}
