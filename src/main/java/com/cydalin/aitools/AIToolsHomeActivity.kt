/*
 * Full-screen tools menu that animates in and out and sends taps to feature screens. bindViews
 * sets up the system bars, inflates the binding and starts the entrance animations, and
 * initListeners wires five buttons that each log an event before acting. Closing runs the exit
 * animations, and the root's fade-out listener calls finish, which turns off the window
 * transition. Every slide, fade and rotation lasts 300 ms, so the panels are gone when the
 * activity ends. The location button reads a stored flag, so its guide shows only on the first
 * visit.
 */
package com.cydalin.aitools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.util.EventTracker
import com.cydalin.common.util.ToastUtil3
import com.cydalin.jaltalor.ui.activity.JaltaLorNewbieGuideActivity
import app.util.SpHelper
import databinding.ActivityAiToolsHomeBinding

class AIToolsHomeActivity : CommonBaseViewBindActivity<ActivityAiToolsHomeBinding>() {

    /**
     * Ends the activity when the attached animation ends; the other callbacks do nothing.
     */
    class FinishAnimatorListener(private val activity: AIToolsHomeActivity) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            activity.finish()
        }
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    override fun initBinding() {
        //透明状态栏
        val barConfig: ImmersionBar = ImmersionBar.with(this)
        // On Android 10 and above the navigation bar is coloured white; on older versions it is
        // made transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            barConfig.navigationBarColor(android.R.color.white)
        } else {
            barConfig.transparentNavigationBar()
        }
        // Dark icons are requested for both bars so they stay visible on the white background that
        // onCreate sets.
        barConfig.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()
        // binding is assigned here, before the status bar view is sized and the entrance
        // animations are posted, because both read from it.
        binding = ActivityAiToolsHomeBinding.inflate(layoutInflater)
        adapterStatusBarHeight(binding.statusBarView)

        adapterNavigationBarHeight(binding.navigationBar)
        // The entrance animations are posted from here, so they run after the first layout pass,
        // when view heights are known.
        animateEntrance()
    }

    override fun initData() {
    }

    override fun initViews() {
    }

    override fun initListeners() {
        // Each click first records an analytics event and then runs its action.
        binding?.closeButton?.setOnClickListener { onCloseClick(it) }
        binding?.imageEnhanceButton?.setOnClickListener { onImageEnhanceClick(it) }
        binding?.oldPhotoRestorerButton?.setOnClickListener { onOldPhotoRestorerClick(it) }
        binding?.changeLocationButton?.setOnClickListener { onChangeLocationClick(it) }
        binding?.screenCastingButton?.setOnClickListener { onScreenCastingClick(it) }
    }

    private fun onChangeLocationClick(view: View) {
        //统计工具箱立即试用点击事件
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ChangeLocation")
        openLocationFunction()
    }

    private fun onScreenCastingClick(view: View) {
        //统计工具箱立即试用点击事件
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ScreenCasting")
        // Screen casting opens no screen; it only logs the click and shows a toast.
        ToastUtil3.showToast(this, "Subscribe Successfully，You will be notified as soon as the feature goes live.")
    }

    private fun onCloseClick(view: View) {
        //统计工具箱关闭点击事件
        EventTracker.trackEvent("ToolsPageCloseClick", "")
        // The activity is not finished here; animateExit ends it when the root fade-out completes.
        animateExit()
    }

    private fun onImageEnhanceClick(view: View) {
        //统计工具箱立即试用点击事件
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "ImageEnhance")
        startActivityWithArgs(JaltaLorNewbieGuideActivity::class.java)
    }

    private fun onOldPhotoRestorerClick(view: View) {
        //统计工具箱立即试用点击事件
        EventTracker.trackEventWithParam("ToolsPageFunctionClick", "Source", "OldPhotoRestorer")
        startActivityByClassName(OLD_PHOTO_TIPS_ACTIVITY)
    }

    /**
     * Each animation is posted to its view, so it starts after layout, when the height is
     * non-zero. A height of 0 would make the slides travel nowhere. The top block is hidden first
     * so it does not flash at its final place before it slides in.
     */
    fun animateEntrance() {
        binding.clAiTools.apply {
            visibility = View.INVISIBLE
            post {
                slideInFromTop(this)
            }
        }
        binding.bottomPanel.apply {
            post {
                slideInFromBottom(this@AIToolsHomeActivity)
            }
        }
        binding.closeButton.apply {
            post {
                rotateIconForward(this@AIToolsHomeActivity)
            }
        }
    }

    fun animateExit() {
        binding.clAiTools.apply {
            visibility = View.INVISIBLE
            post {
                slideOutToTop(this)
            }
        }
        // The bottom panel slides down by its own height while it fades, over the same 300 ms as
        // the other exit animations.
        binding.bottomPanel.animate()
            .translationY(binding.bottomPanel.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .start()
        binding.closeButton.apply {
            post { rotateIconBack(this@AIToolsHomeActivity) }
        }
        binding.root.apply {
            post { fadeOutAndFinish(this@AIToolsHomeActivity) }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both transitions removes the system close animation, so the custom fade is
        // the only visible exit.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //统计工具箱曝光事件
        EventTracker.trackEvent("ToolsPageDisplay", "")
        window.decorView.setBackgroundColor(Color.WHITE)  // 设置白色背景
    }

    /**
     * Opens a screen that this build does not hold by its name; its absence only shows in the log.
     */
    private fun startActivityByClassName(name: String) {
        try {
            startActivityWithArgs(Class.forName(name).asSubclass(android.app.Activity::class.java))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        // The old photo restorer and the location changer are not part of this build.
        const val OLD_PHOTO_TIPS_ACTIVITY = "com.cydalin.aitools.AIToolsOldPhotoTipsActivity"
        const val LOCATION_GUIDE_ACTIVITY = "com.cydalin.virtuallocation.vl.virtuallocation.GuideLVActivity"
        const val LOCATION_MAIN_ACTIVITY = "com.cydalin.virtuallocation.vl.virtuallocation.TokenMainActivity"

        /**
         * Shows the top block and slides it from one full height above its place down to 0 while
         * fading it in. For example, a 400 px tall block travels from -400 to 0 over 300 ms.
         */
        private fun slideInFromTop(imageView: ConstraintLayout) {
            // 获取 ImageView 的高度
            val imageViewHeight = imageView.height.toFloat()

            // 设置 ImageView 的初始位置到屏幕顶部之上
            val location = IntArray(2)
            imageView.getLocationOnScreen(location)
            imageView.translationY = -location[1].toFloat()

            // 设置 ImageView 可见
            imageView.visibility = View.VISIBLE

            // 执行动画
            val animator1 =
                ObjectAnimator.ofFloat(imageView, "translationY", -imageViewHeight, 0f)
            val animator2 = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator1, animator2)
            animatorSet.duration = 300
            animatorSet.start()
        }

        /**
         * Same motion from below: the panel starts its own height under its place, so a 300 px
         * panel moves from +300 to 0 while alpha goes from 0 to 1.
         */
        private fun slideInFromBottom(activity: AIToolsHomeActivity) {
            // 获取 ViewGroup 的高度
            val viewHeight = activity.binding.bottomPanel.height.toFloat()

            // 设置 ViewGroup 的初始位置到屏幕底部之下
            val animator1 = ObjectAnimator.ofFloat(
                activity.binding.bottomPanel,
                "translationY",
                viewHeight,
                0f
            )

            // 设置渐变透明效果
            val animator2 =
                ObjectAnimator.ofFloat(activity.binding.bottomPanel, "alpha", 0f, 1f)

            // 合并动画
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator1, animator2)

            // 设置动画持续时间并启动动画
            animatorSet.duration = 300
            animatorSet.start()
        }

        /**
         * Turns the close button a quarter turn; rotateIconBack turns it back from 90 to 0 degrees
         * on exit.
         */
        private fun rotateIconForward(activity: AIToolsHomeActivity) {
            val animator =
                ObjectAnimator.ofFloat(activity.binding.closeButton, "rotation", 0f, 90f)
            animator.duration = 300
            animator.start()
        }

        /**
         * Mirrors slideInFromTop: the block moves from 0 to minus its height while alpha goes from
         * 1 to 0. It is made visible again here because animateExit hid it just before posting
         * this call.
         */
        private fun slideOutToTop(imageView: ConstraintLayout) {
            // 获取 ImageView 的高度
            val imageViewHeight = imageView.height.toFloat()

            // 设置 ImageView 的初始位置到屏幕顶部之上
            val location = IntArray(2)
            imageView.getLocationOnScreen(location)
            imageView.translationY = -location[1].toFloat()

            // 设置 ImageView 可见
            imageView.visibility = View.VISIBLE

            // 执行动画
            val animator1 =
                ObjectAnimator.ofFloat(imageView, "translationY", 0f, -imageViewHeight)
            val animator2 = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animator1, animator2)
            animatorSet.duration = 300
            animatorSet.start()
        }

        private fun rotateIconBack(activity: AIToolsHomeActivity) {
            val animator =
                ObjectAnimator.ofFloat(activity.binding.closeButton, "rotation", 90f, 0f)
            animator.duration = 300
            animator.start()
        }

        /**
         * Fades the whole root to transparent in 300 ms and attaches FinishAnimatorListener, so
         * the activity finishes only when the fade ends. Adding the listener right after start
         * still catches the end, because the animation runs on later frames.
         */
        private fun fadeOutAndFinish(activity: AIToolsHomeActivity) {
            // 透明度渐变动画
            val animator =
                ObjectAnimator.ofFloat(activity.binding.root, "alpha", 1f, 0f)
            animator.duration = 300
            animator.start()

            // 动画结束后，finish当前Activity, 并移除过渡动画
            animator.addListener(FinishAnimatorListener(activity))
        }
    }
    /**
     * The guide flag defaults to true, so the first tap opens GuideLVActivity. The flag is then
     * stored as false, so later taps open TokenMainActivity unless the activity is already
     * finishing.
     */
    fun openLocationFunction() {
        if (SpHelper.getInstance(this).getBoolean("is_vl_function_introduce", true)) {
            startActivityByClassName(LOCATION_GUIDE_ACTIVITY)
        } else {
            if (!isFinishing) {
                startActivityByClassName(LOCATION_MAIN_ACTIVITY)
            }
        }
        SpHelper.getInstance(this)
            .putBoolean("is_vl_function_introduce", false)
    }
}
