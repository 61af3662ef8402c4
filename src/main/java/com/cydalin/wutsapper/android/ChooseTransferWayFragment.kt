/*
 * Lets the user pick a transfer target (iOS or Android) and choose between the standard and
 * business app, and asks for storage access. initData builds the app-choice popup with its
 * callback, then requests storage permission. initView fills the app label from SaveUtils, wires
 * the two target buttons to their channel objects, and gives both a press-scale animation. The
 * label's click handler uses appChooseMenu, which is only assigned in initData, so initData must
 * have run before the label is tapped. Choosing an app rewrites the business flag, clears stored
 * paths and result strings, and resets the current yearly SKU.
 */
package com.cydalin.wutsapper.android

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.wutsapper.android.view.AppMenuPopupWindows
import com.cydalin.wutsapper.billing.event.EventManager
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.MainToIosChannel
import com.ws.wutsandroid.activity.MainToAndChannel

import transfer.TransferModeHolder

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class ChooseTransferWayFragment : BaseFragment() {

    /**
     * Both channels are created with the fragment and reused on every tap. Each button calls its
     * channel's setup method before its start method on the host activity.
     */
    private val mainToAndChannel = MainToAndChannel()
    private val mainToIosChannel = MainToIosChannel()

    companion object {
        // Both permission names are requested together in a single XXPermissions call.
        private val STORAGE_PERMISSION = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
    }

    /**  QING_QIU_BO_DAN_JIAN_QUAN_XIAN  */
    fun requestStoragePermission() {
        // The request is made when any of these holds: hasStoragePermission() is false,
        // READ_EXTERNAL_STORAGE reports -1 (PackageManager.PERMISSION_DENIED), or the device runs
        // API 30 or later and all-files access is not granted. Otherwise the flag is stored
        // as true without prompting.
        if(!hasStoragePermission() ||
            ContextCompat.checkSelfPermission(requireContext(),
                "android.permission.READ_EXTERNAL_STORAGE") == -1 ||
            (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager())) {
            XXPermissions.with(this)
                .permission(STORAGE_PERMISSION)
                .request(PermissionResultCallback())
        } else {
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("permission_granted", true);
        }
    }
    /**
     * A nested, not inner, class, so it holds no fragment reference and writes only through
     * SaveUtils and UIUtils.getContext().
     */
    class PermissionResultCallback: OnPermissionCallback {
        override fun onGranted(permissions: List<String?>, allGranted: Boolean) {
            // Stores true whatever allGranted says, so a partial grant is still recorded as
            // granted.
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("permission_granted", true);
        }

        override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
            // After a denial the flag is true only on API 30+ with all-files access already held.
            // For example, a denial on API 29 stores false.
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("permission_granted", Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager());
        }
    }

    /**
     * Assigned in initData. A label tap before that throws UninitializedPropertyAccessException.
     */
    private lateinit var appChooseMenu: AppMenuPopupWindows

    override fun layoutId(): Int {
        return R.layout.activity_choose_transfer_way
    }

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_lincese).visibility = View.GONE
        // The label text and logo follow the stored business flag, and the down arrow marks the
        // menu as closed.
        requireView().findViewById<TextView>(R.id.tvChooseApp).setText(getString(if (SaveUtils.isTransBusinessBoolean()) R.string.whatsapp_business else R.string.whatsapp))
        requireView().findViewById<TextView>(R.id.tvChooseApp).setCompoundDrawablesRelativeWithIntrinsicBounds(if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
            0, R.drawable.wutsapper_ic_app_choose_draw_down,
            0)

        requireView().findViewById<FrameLayout>(R.id.btnToIos).setOnClickListener {
            // Both buttons run startWaWbCodeInit first and record the mode in both
            // TransferModeHolder and SaveUtils before the channel starts. The BaseActivity cast
            // throws ClassCastException if the host is any other activity.
            MyApplication.mInstance.startWaWbCodeInit()
            // Only the iOS path sets this to false. The Android path leaves it unchanged.
            ToIosApplication.setDecodeCrypt5(false)
            TransferModeHolder.setIsToIos(true)
            SaveUtils.setIsToIos(true)
            mainToIosChannel.initialize(requireActivity() as BaseActivity)
            mainToIosChannel.onGetStart(requireActivity() as BaseActivity)
        }

        requireView().findViewById<FrameLayout>(R.id.btnToAndroid).setOnClickListener {
            MyApplication.mInstance.startWaWbCodeInit()
            TransferModeHolder.setIsToIos(false)
            SaveUtils.setIsToIos(false)
            mainToAndChannel.prepareRunEnvironment(requireActivity() as BaseActivity)
            mainToAndChannel.handleGetStart(requireActivity() as BaseActivity)
        }

        // One listener instance is shared by both buttons because it keeps no per-view state.
        val scaleTouchListener: View.OnTouchListener = ScaleTouchListener()
        requireView().findViewById<FrameLayout>(R.id.btnToIos).setOnTouchListener(scaleTouchListener)
        requireView().findViewById<FrameLayout>(R.id.btnToAndroid).setOnTouchListener(scaleTouchListener)

        requireView().findViewById<TextView>(R.id.tvChooseApp).setOnClickListener {
            // The arrow switches to up while the menu is open, and onDismiss switches it back to
            // down.
            appChooseMenu.showPopupWindow(it)
            requireView().findViewById<TextView>(R.id.tvChooseApp)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
                    0, R.drawable.wutsapper_ic_app_choose_draw_up,
                    0
                )
            requireView().findViewById<TextView>(R.id.tvChooseApp).inputHasFocusedStatus()
        }
    }


    inner class ScaleTouchListener: View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // ACTION_MOVE and other actions are ignored, so during a drag the view stays shrunk
            // until up or cancel.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    animationScale(v)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    animationScaleUp(v)
                }
            }
            // Returning false leaves the event unconsumed, so the buttons' click listeners still
            // fire.
            return false
        }
    }

    fun animationScale(view: View) {
        // There are four keyframes over 120 ms, giving three 40 ms steps. The view reaches 0.97 at
        // 40 ms and holds there for the remaining 80 ms.
        val scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 1.0f, 0.97f, 0.97f, 0.97f)
        val scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 1.0f, 0.97f, 0.97f, 0.97f)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 120
        }.start()
    }

    fun animationScaleUp(view: View) {
        // The animation always starts from 0.97, so a release during the shrink first jumps to
        // 0.97 and then grows back to 1.0.
        val scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 0.97f, 1.0f, 1.0f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 0.97f, 1.0f, 1.0f, 1.0f)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            duration = 120
        }.start()
    }

    override fun lazyLoad(view: View) {
    }

    override fun initData() {
        appChooseMenu = AppMenuPopupWindows(object : AppMenuPopupWindows.OnAppMenuClickListener {
            override fun chooseApp(isWhatsApp: Boolean) {
                requireView().findViewById<TextView>(R.id.tvChooseApp).setText(getString(if (isWhatsApp) R.string.whatsapp else R.string.whatsapp_business))
                requireView().findViewById<TextView>(R.id.tvChooseApp).setCompoundDrawablesRelativeWithIntrinsicBounds(if (isWhatsApp) R.mipmap.wut_img_wa_logo else R.mipmap.wut_img_wb_logo,
                    0, R.drawable.wutsapper_ic_app_choose_draw_down,
                    0)
                // 1. SHE_ZHI_WA_ZHI_DING_WA
                KLog.d(TAG, "trans app is WhatsApp?： " + isWhatsApp);
                // Stores 0 for the standard app and 1 for the business app.
                if (isWhatsApp) {
                    SaveUtils.saveIsTransBusiness(0)
                } else {
                    SaveUtils.saveIsTransBusiness(1)
                }

                // 2. ZHONG_ZHI_PEI_ZHI_JSON_LU_JING
                SaveUtils.saveWutsFilePath("")
                BaseApplication.getBaseInstance().getAppCacheDataPath()
                preferences.setGsoninSuccess("")
                preferences.setGsoninSuccessToAnd("")

                // 3. ZHONG_ZHI_PEI_ZHI_DING_YUE_ID
                if (isWhatsApp) {
                    val skuYear = EventManager.getInstance(UIUtils.getContext()).getAlertSku();
                    // For the standard app, the alert SKU from EventManager is used unless it is
                    // null or empty, in which case the gold yearly SKU is used.
                    AppKeyAndIdConfig.getInstance().setSKU_CURRENT_YEARLY(if (TextUtils.isEmpty(skuYear)) AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY() else skuYear);
                } else {
                    // The business app always uses the business gold yearly SKU.
                    AppKeyAndIdConfig.getInstance().setSKU_CURRENT_YEARLY(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY());
                }
            }

            override fun onDismiss() {
                // Restores the unfocused look and the down arrow. The logo is reread from the
                // stored flag, so it reflects any choice just made.
                requireView().findViewById<TextView>(R.id.tvChooseApp).inputNoFocusedStatus()
                requireView().findViewById<TextView>(R.id.tvChooseApp).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
                    0, R.drawable.wutsapper_ic_app_choose_draw_down,
                    0
                )
            }

        })
        // Runs after the menu exists, each time initData is called.
        requestStoragePermission()
    }

    override fun onResume() {
        super.onResume()
        // Records the current time in milliseconds under "show_rate_time" on every resume.
        SaveUtils.getInstance(UIUtils.getContext()).putLong("show_rate_time", System.currentTimeMillis())
    }

}
