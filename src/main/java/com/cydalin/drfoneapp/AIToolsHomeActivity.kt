/*
 * Shows a tools home screen whose entries log a "ToolsPageFunctionClick" event with a Source value
 * and then go to another screen, or build a dialog for screen casting. The close icon plays an
 * exit animation instead of ending the activity at once. bindViews styles the system bars,
 * inflates the binding and starts the entrance animations, which are posted to the views so they
 * run after layout has given them sizes and screen positions. On exit, header, content, icon and
 * root animations of 300 ms run side by side, and only the root fade's end listener finishes the
 * activity. The location entry reads and clears a cached flag so its guide appears once.
 */
package com.cydalin.drfoneapp

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.aitools.AIToolsEnhanceTipsActivity
import com.cydalin.aitools.AIToolsOldPhotoTipsActivity
import com.cydalin.common.base.DialogEvent
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.CacheUtil
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.LogUtil
import com.cydalin.filerepair.FileRepairActivity
import com.cydalin.filerepair.PhotoRepairActivity
import com.cydalin.filerepair.VideoRepairActivity
import com.cydalin.virtuallocation.vl.virtuallocation.GuideLVActivity
import com.cydalin.virtuallocation.vl.virtuallocation.TokenMainActivity
import com.zackratos.ultimatebarx.ultimatebarx.c_2
import callback.DialogCallback
import handler.HandlerProvider
import databinding.ActivityAiToolsHomeBinding

class AIToolsHomeActivity :
    CommonBaseViewBindActivity<ActivityAiToolsHomeBinding>() {

    /**
     * Supplies the base class with a handler that HandlerProvider builds for this activity.
     */
    override fun getHandler(): Handler {
        return HandlerProvider.provide(this)
    }

    /**
     * The safe calls mean no listener is registered while binding is still null.
     */
    override fun initListeners() {
        binding?.ivClose?.setOnClickListener { onCloseClick(it) }
        binding?.clEnhance?.setOnClickListener { onImageEnhanceClick(it) }
        binding?.clOldPhone?.setOnClickListener { onOldPhotoRestorerClick(it) }
        binding?.ivSubLocation?.setOnClickListener { onChangeLocationClick(it) }
        binding?.ivSubScreen?.setOnClickListener { onScreenCastingClick(it) }
        binding?.llVideoRepair?.setOnClickListener { onVideoRepairClick(it) }
        binding?.llPhotoRepair?.setOnClickListener { onPhotoRepairClick(it) }
        binding?.llFileRepair?.setOnClickListener { onFileRepairClick(it) }
    }

    // 关闭
    private fun onCloseClick(view: View) {
        // Closing only starts the exit animations; the activity finishes later, when the root fade
        // ends.
        EventTracker.trackEvent("ToolsPageCloseClick", "")
        playExitAnimation()
    }

    // 图片增强
    private fun onImageEnhanceClick(view: View) {
        // Every tool entry uses the same event name, and only the Source value tells them apart.
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ImageEnhance")
        redirect(AIToolsEnhanceTipsActivity::class.java)

    }

    // 旧照复原
    private fun onOldPhotoRestorerClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "OldPhotoRestorer")
        redirect(AIToolsOldPhotoTipsActivity::class.java)

    }

    // 更改位置
    private fun onChangeLocationClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ChangeLocation")
        // Whether the guide or the main location screen opens is decided in openVlFunction.
        openVlFunction()
    }

    // 屏幕镜像
    private fun onScreenCastingClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ScreenCasting")
        // Both the click and the survey display are logged before the dialog is constructed.
        EventTracker.trackEvent("ScreenCastingSurveyDisplay", "")
        // The dialog is not kept in a field, and each event it reports goes to
        // showScreenCastingDialog.
        ScreenCastingDialog(
            this@AIToolsHomeActivity, DialogCallback {
                showScreenCastingDialog(it)
            }
        )
    }

    /**
     * Only logs a fixed tag; the event passed in is not read.
     */
    private fun showScreenCastingDialog(event: DialogEvent) {
        val active = "showAiToolsScreenCastingDialog"
        LogUtil.d(active)
    }


    // 视频修复
    private fun onVideoRepairClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "VideoRepair")
        redirect(VideoRepairActivity::class.java)
    }

    // 图片修复
    private fun onPhotoRepairClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "PhotoRepair")
        redirect(PhotoRepairActivity::class.java)
    }

    // 文件修复
    private fun onFileRepairClick(view: View) {
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "FileRepair")
        redirect(FileRepairActivity::class.java)
    }

    override fun initViews() {}

    override fun initData() {}

    override fun bindViews() {
        ImmersionBar.with(this).apply {
            // From API 29 the navigation bar is painted white; on older versions it is left
            // transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                navigationBarColor(android.R.color.white)
            } else {
                transparentNavigationBar()
            }
        }.transparentStatusBar()
        .statusBarDarkFont(true, 0.2f)
        .navigationBarDarkIcon(true, 0.2f)
        .fullScreen(true)
        .init()
        // Binding must be assigned here before the status bar, navigation bar and entrance
        // animations read its views.
        binding = ActivityAiToolsHomeBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBar)
        val navigationBar: View = binding.navigationBar
        c_2.a(navigationBar)
        setupEntranceAnimation()
    }

    /**
     * Height and screen position are zero before layout, which is why callers post this call.
     * Example: a header at screen y 80 and 240 px tall is first shifted to -80, then animated from
     * -240 to 0 while fading in over 300 ms.
     */
    private fun slideInView(imageView: ConstraintLayout) {
        // Returning here leaves the header INVISIBLE, as setupEntranceAnimation set it.
        if (binding == null) {
            return
        }

        // 获取高度
        val height = imageView.height.toFloat()

        // 获取位置关系
        val location = IntArray(2) // 用于保存view 在屏幕中的绝对坐标位置
        imageView.getLocationOnScreen(location)
        imageView.translationY = -location[1].toFloat() // 设置初始的平移
        imageView.visibility = View.VISIBLE // 开始动画前将图标设置为可见的

        // 自上而下平移动画
        val anim = ObjectAnimator.ofFloat(imageView, "translationY", -height, 0f)

        // 透明度变化动画
        val anim2 = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f)

        // 组合动画（同时播放）
        val animSet = AnimatorSet()
        animSet.playTogether(anim, anim2)
        animSet.duration = 300
        animSet.start()

    }

    /**
     * Content starts one full height below its rest position, e.g. 600 px lower for a 600 px tall
     * view, and rises while fading in.
     */
    private fun slideInContent() {
        if (binding == null) {
            return
        }

        // 自下而上平移动画
        val anim = ObjectAnimator.ofFloat(binding.llContent, "translationY", binding.llContent.height.toFloat(), 0f) // 从底部外移动到初始位置
        // 透明度变化动画
        val anim2 = ObjectAnimator.ofFloat(binding.llContent, "alpha", 0f, 1f)

        // 组合动画（同时播放）
        val animSet = AnimatorSet()
        animSet.playTogether(anim, anim2)
        animSet.duration = 300
        animSet.start()
    }

    private fun rotateCloseIn() {
        if (binding == null) {
            return
        }
        // Turns the close icon a quarter turn; animateCloseRotateBack plays the reverse.
        val closeIn = ObjectAnimator.ofFloat(binding.ivClose, "rotation", 0f, 90f)
        closeIn.duration = 300
        closeIn.start()
    }

    private fun slideOutView(imageView: ConstraintLayout) {
        // 获取高度
        val height = imageView.height.toFloat()

        // 获取位置关系
        val location = IntArray(2) // 用于保存view 在屏幕中的绝对坐标位置
        imageView.getLocationOnScreen(location)
        // The header was made INVISIBLE just before this call was posted, so it is shown again
        // here before sliding up by its own height and fading out.
        imageView.translationY = -location[1].toFloat() // 设置初始的平移
        imageView.visibility = View.VISIBLE // 开始动画前将图标设置为可见的

        // 向上平移退出动画
        val slideOut = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -height)

        // 透明度变化动画
        val fadeOut = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)

        // 组合动画（同时播放）
        val animSet = AnimatorSet()
        animSet.playTogether(slideOut, fadeOut)
        animSet.duration = 300
        animSet.start()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面显示
        EventTracker.trackEvent("ToolsPageDisplay", "")

        // A white window background sits behind the root while it fades in or out.
        window.decorView.setBackgroundColor(Color.WHITE)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the system close transition is replaced by none, leaving
        // only the fade.
        overridePendingTransition(0, 0)
    }

    /**
     * 入场动画
     */
    fun setupEntranceAnimation() {
        val clAiTools = binding.clAiTools
        // Hidden until slideInView runs, so the header does not show at rest before the slide
        // starts. The three posted runnables run in queue order: header, content, close icon.
        clAiTools.visibility = View.INVISIBLE
        clAiTools.post {
            slideInView(clAiTools)
        }
        binding.llContent.post {
            slideInContent()
        }
        // 关闭按钮旋转进入动画
        binding.ivClose.post {
            rotateCloseIn()
        }

    }

    /**
     * 退场动画
     */
    fun playExitAnimation() {
        // Content animates at once, while header, icon and root wait for their posted runnables,
        // so all four 300 ms animations overlap.
        val clAiTools = binding.clAiTools
        clAiTools.visibility = View.INVISIBLE
        clAiTools.post {
            slideOutView(clAiTools)
        }
        // 内容区域下移淡出
        binding.llContent.animate()
            .translationY(binding.llContent.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .start()
        // 关闭按钮反向旋转退场
        binding.ivClose.post {
            animateCloseRotateBack()
        }
        // 根布局淡出结束后关闭Activity
        binding.root.post {
            // Posted last, so the root fade starts after the other exit steps have begun.
            fadeOutRootAndFinish()
        }
    }

    /**
     * 退场动画: 关闭按钮逆时针旋转到原始位置
     */
    private fun animateCloseRotateBack() {
        val rotateBack = ObjectAnimator.ofFloat(binding.ivClose, "rotation", 90f, 0f)
        rotateBack.duration = 300
        rotateBack.start()

    }

    /**
     * 退场动画: fadeOutRootAndFinish
     */
    private fun fadeOutRootAndFinish() {
        val anim = ObjectAnimator.ofFloat(binding.root, "alpha", 1f, 0f)
        anim.duration = 300
        anim.start()
        // The listener is added after start but still gets the end callback, which comes on a
        // later frame.
        anim.addListener(FinishOnAnimationEnd(this))

    }

     fun openVlFunction() {
        // The flag defaults to true, so the first tap opens the guide. Example: first tap reads
        // true, opens GuideLVActivity and stores false; later taps open TokenMainActivity unless
        // the activity is finishing, in which case nothing opens.
        val isFirstEnter = CacheUtil.getInstance(this).getBoolean("is_vl_function_introduce", true)
        if (isFirstEnter) {
            redirect(GuideLVActivity::class.java)
        } else if (!isFinishing) {
            redirect(TokenMainActivity::class.java)
        }
        // Written after either branch, so the guide is shown only once even if nothing was opened.
        CacheUtil.getInstance(this).put("is_vl_function_introduce", false)
    }


}
