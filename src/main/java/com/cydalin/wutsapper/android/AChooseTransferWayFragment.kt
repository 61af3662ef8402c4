/*
 * Lets the user pick which messaging app (WhatsApp or WhatsApp Business) to transfer and then
 * start a transfer to iOS or to Android. The pick is made in a popup menu and saved through
 * SaveUtils, which also stores the SKU for the current yearly plan. Both transfer buttons share a
 * storage-permission gate. They refresh the saved permission flag, and if it is still missing they
 * show a toast and request access instead of starting. The fragment also puts a rate-dialog
 * callback into the global UIUtils holder and clears it when the view or the fragment is
 * destroyed.
 */
package com.cydalin.wutsapper.android

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.cydalin.common.util.PermissionUtil
import com.cydalin.common.util.LogUtil
import com.cydalin.drfoneapp.NewMainActivity
import com.cydalin.drfoneapp.utils.ToastUtil2
import com.cydalin.wutsapper.android.view.AppMenuPopupWindows
import com.cydalin.wutsapper.billing.event.EventManager
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.MainToIosChannel
import com.ws.wutsandroid.activity.MainToAndChannel

import rating.RateDialogHelper

import transfer.TransferModeHolder

import mt.cydalin.baselibrary.BaseApplication
import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils

class AChooseTransferWayFragment : BaseFragment() {

    lateinit var tvChooseApp: TextView

    private val mainToAndChannel: MainToAndChannel = MainToAndChannel()
    private val mainToIosChannel: MainToIosChannel = MainToIosChannel()

    companion object {
        // Used both by the permission library request and by the ActivityCompat fallback in
        // requestStoragePermission.
        private val PERMISSION = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    lateinit var rl_lincese: RelativeLayout
    lateinit var btnToAndroid: FrameLayout
    lateinit var btnToIos: FrameLayout
    private lateinit var appChooseMenu: AppMenuPopupWindows

    /**
     * One instance is shared by both transfer buttons, so it must not keep any per-view state.
     */
    inner class ScaleTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> animationScale(v)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> animationScaleUp(v)
            }
            // Returning false leaves the touch unconsumed, so the buttons' click listeners still
            // fire after the scale animation.
            return false
        }

    }

    /**
     * Returning false skips the base status-bar setup; initView makes up the top gap by hand
     * through the padding_top view.
     */
    override fun isNeedInitStatusBar(): Boolean = false

    override fun layoutId(): Int = com.cydalin.drfoneapp.R.layout.activity_choose_transfer_waya

    override fun lazyLoad(view: View) {
    }

    override fun onDestroy() {
        // The callback is also cleared in onDestroyView, so the holder no longer refers to the
        // lambda registered in initView once either teardown runs.
        UIUtils.setRateDialogShow(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        UIUtils.setRateDialogShow(null)
        super.onDestroyView()
    }

    /**
     * The view tag caches the arrow state (0 here, 1 in setDropDownArrowActive). The background is
     * reset only when the tag differs, and a null tag counts as different.
     */
    fun resetDropDownArrow(editView: View, backNormal: Boolean = true) {
        if (editView.tag == null || editView.tag != 0) {
            editView.setBackgroundResource(com.cydalin.drfoneapp.R.drawable.whatsapp_dorp_down_normal)
            editView.tag = 0
        }
    }

    /**
     * It sets the same background as resetDropDownArrow; only the tag value 1 tells the two states
     * apart.
     */
    fun setDropDownArrowActive(editView: View) {
        if (editView.tag == null || editView.tag != 1) {
            editView.setBackgroundResource(com.cydalin.drfoneapp.R.drawable.whatsapp_dorp_down_normal)
            editView.tag = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // Stores the time of each return to this screen under "show_rate_time".
        SaveUtils.getInstance(UIUtils.getContext())
            .putLong("show_rate_time", System.currentTimeMillis())
    }

    /**
     * Must be registered as a property initializer, because the Activity Result API needs
     * registration before the fragment is started. Only RESULT_OK sets the storage flag; the
     * "permission_granted" key is left as it is.
     */
    private val requestImage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            SaveUtils.saveHasStoragePermission(true)
        }
    }

    /**
     * Called from initData and again by either transfer button when its gate fails. Below Android
     * R it asks for runtime read/write storage permission; from R on it opens the all-files-access
     * settings screen.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // A grant sets both the "permission_granted" key and the storage flag that the buttons
            // read.
            try {
                // 没有权限时，去申请权限
                XXPermissions.with(this).permission(PERMISSION).request(object :
                    OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, p1: Boolean) {
                        SaveUtils.getInstance(UIUtils.getContext())
                            .putBoolean("permission_granted", true)
                        SaveUtils.saveHasStoragePermission(true)
                    }
                    override fun onDenied(permissions: MutableList<String>?, onAll: Boolean) {
                        SaveUtils.getInstance(UIUtils.getContext())
                            .putBoolean(
                                "permission_granted",
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
                            )

                        if (onAll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            try {
                                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.data = Uri.parse(String.format("package:%s", requireContext().packageName))
                                requestImage.launch(intent)
                            } catch (e: Exception) {
                                val intent = Intent()
                                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                                requestImage.launch(intent)
                            }
                        }
                    }
                })
            } catch (e: Throwable) {
                e.printStackTrace()
                // This fallback asks through the host activity, so its result, under request code
                // 111, goes to the activity and not to this fragment's callbacks.
                ActivityCompat.requestPermissions(requireActivity(), PERMISSION, 111)
            }
        } else {
            // 是否有访问所有文件的权限
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // The app-specific settings screen is tried first. If it can't be launched, the
                // general all-files-access screen is opened instead, and both report back through
                // requestImage.
                if (!Environment.isExternalStorageManager()) { // 没有访问所有文件的权限时，去申请该权限
                    try {
                        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse(String.format("package:%s", requireContext().packageName))
                        requestImage.launch(intent)
                    } catch (e: Exception) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        requestImage.launch(intent)
                    }
                }else{
                    SaveUtils.getInstance(UIUtils.getContext())
                        .putBoolean("permission_granted", true)
                    SaveUtils.saveHasStoragePermission(true)
                }
            }
        }
    }

    fun animationScale(view: View) {
        // Four keyframes over 120 ms give three 40 ms steps. The view reaches 0.97 in the first 40
        // ms and holds there, so the press feels immediate. The "ScaleX" name still resolves to
        // setScaleX.
        val scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 1f, 0.97f, 0.97f, 0.97f)
        val scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 1f, 0.97f, 0.97f, 0.97f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 120L
        animatorSet.start()
    }

    fun animationScaleUp(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "ScaleX", 0.97f, 1f, 1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "ScaleY", 0.97f, 1f, 1f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 120L
        animatorSet.start()
    }

    override fun initData() {
        // The menu listener updates the label and icon and writes the choice. It also clears data
        // cached for the previously chosen app.
        appChooseMenu =
            AppMenuPopupWindows(object : AppMenuPopupWindows.OnAppMenuClickListener {
                override fun chooseApp(isWA: Boolean) {
                    tvChooseApp.text =
                        getString(if (isWA) R.string.whatsapp else R.string.whatsapp_business)
                    tvChooseApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (isWA) R.mipmap.wut_img_wa_logo else R.mipmap.wut_img_wb_logo,
                        0, R.drawable.wutsapper_ic_app_choose_draw_down, 0
                    )
                    LogUtil.d(TAG, "trans app is WhatsApp?： $isWA")
                    // The saved 0/1 value is what SaveUtils.isTransBusinessBoolean reads back
                    // elsewhere in this fragment.
                    if(isWA){
                        // Whatsapp
                        SaveUtils.saveIsTransBusiness(0)
                    }else{
                        // Whatsapp Business
                        SaveUtils.saveIsTransBusiness(1)
                    }
                    // The saved file path and both cached Gson results are emptied, so a transfer
                    // does not pick up data from the other app.
                    SaveUtils.saveWutsFilePath("")
                    BaseApplication.getBaseInstance().appCacheDataPath
                    preferences.setGsoninSuccess("")
                    preferences.setGsoninSuccessToAnd("")
                    // WhatsApp uses the alert SKU from EventManager, or the gold yearly SKU when
                    // that is empty. WhatsApp Business always uses its own gold yearly SKU.
                    if (isWA) {
                        var sku: String = EventManager.getInstance(UIUtils.getContext()).getAlertSku()
                        if (TextUtils.isEmpty(sku)) {
                            sku = AppKeyAndIdConfig.getInstance().getSKU_GOLD_YEARLY()
                        }
                        AppKeyAndIdConfig.getInstance().setSKU_CURRENT_YEARLY(sku)
                    } else {
                        AppKeyAndIdConfig.getInstance().setSKU_CURRENT_YEARLY(AppKeyAndIdConfig.getInstance().getSKU_WB_GOLD_YEARLY())
                    }
                }

                override fun onDismiss() {
                    // Closing the popup sets the tag to 1 and sets the arrow back to the down
                    // icon. The logo is read from the saved choice, not from the last click.
                    setDropDownArrowActive(tvChooseApp)
                    tvChooseApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
                        0, R.drawable.wutsapper_ic_app_choose_draw_down, 0
                    )
                }
            })
        requestStoragePermission()
    }

    override fun initView() {
        // Marks storage as granted up front when the permission already exists. Otherwise the flag
        // is left as it is, and the buttons check again on click.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                SaveUtils.getInstance(requireContext())
                SaveUtils.saveHasStoragePermission(true)
            }
        } else {
            if (Environment.isExternalStorageManager()) {
                SaveUtils.getInstance(requireContext())
                SaveUtils.saveHasStoragePermission(true)
            }
        }

        // The height is the app's top padding plus the status-bar height, which pushes the content
        // below the status bar.
        rootView!!.findViewById<View>(com.cydalin.drfoneapp.R.id.padding_top).layoutParams.height =
            (NewMainActivity.getTopPadding(requireContext()) + ImmersionBar.getStatusBarHeight(
                this
            ))
        btnToAndroid = rootView!!.findViewById(R.id.btnToAndroid)
        tvChooseApp = rootView!!.findViewById(R.id.tvChooseApp)
        rl_lincese = rootView!!.findViewById(R.id.rl_lincese)
        rl_lincese.visibility = View.GONE
        tvChooseApp.text =
            getString(if (SaveUtils.isTransBusinessBoolean()) R.string.whatsapp_business else R.string.whatsapp)
        tvChooseApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
            0, R.drawable.wutsapper_ic_app_choose_draw_down, 0
        )

        btnToIos = rootView!!.findViewById(R.id.btnToIos)
        btnToIos.setOnClickListener{

            // Refreshing first means a permission granted in system settings since the last check
            // lets this click go through.
            checkStoragePermission()
            if (!SaveUtils.hasStoragePermission()) {
                ToastUtil2.getInstance()
                    .showToast(
                        requireContext(),
                        getString(R.string.wrong_storage_tip)
                    )
                requestStoragePermission()
                return@setOnClickListener
            }
            // Shared start-up that both directions run before their channel-specific work.
            MyApplication.mInstance.startWaWbCodeInit();
            ToIosApplication.setDecodeCrypt5(false)
            // The iOS mode is stored both in TransferModeHolder and in SaveUtils. The Android
            // button sets both to false.
            TransferModeHolder.setToIos(true)
            SaveUtils.setIsToIos(true)
            // initialize runs before onGetStart. Both casts throw ClassCastException if the host
            // activity is not a BaseActivity.
            mainToIosChannel.initialize(requireActivity() as BaseActivity)
            mainToIosChannel.onGetStart(requireActivity() as BaseActivity)

        }
        btnToAndroid.setOnClickListener{

            checkStoragePermission()
            if (!SaveUtils.hasStoragePermission()) {
                ToastUtil2.getInstance()
                    .showToast(
                        requireContext(),
                        getString(R.string.wrong_storage_tip)
                    )
                requestStoragePermission()
                return@setOnClickListener
            }
            MyApplication.mInstance.startWaWbCodeInit();
            TransferModeHolder.setToIos(false)
            SaveUtils.setIsToIos(false)
            mainToAndChannel.prepareRunEnvironment(requireActivity() as BaseActivity)
            mainToAndChannel.handleGetStart(requireActivity() as BaseActivity)

        }

        val scaleTouchListener = ScaleTouchListener()
        btnToIos.setOnTouchListener(scaleTouchListener)
        btnToAndroid.setOnTouchListener(scaleTouchListener)

        // While the popup is open the icon shows the up arrow and the tag is set back to 0.
        // onDismiss then restores the down arrow.
        tvChooseApp.setOnClickListener {
            appChooseMenu.showPopupWindow(it)
            tvChooseApp.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (SaveUtils.isTransBusinessBoolean()) R.mipmap.wut_img_wb_logo else R.mipmap.wut_img_wa_logo,
                0, R.drawable.wutsapper_ic_app_choose_draw_up, 0
            )
            resetDropDownArrow(tvChooseApp)
        }
        // The registered callback shows the rating dialog tagged "WB" or "WA" from the saved app
        // choice.
        UIUtils.setRateDialogShow { activity, back ->
            RateDialogHelper.show(
                activity,
                if (SaveUtils.isTransBusinessBoolean()) "WB" else "WA"
            ) {
                LogUtil.d("Transfer RateDialog ----------- finish")
                // When the dialog finishes it reports false to the caller's callback, if one was
                // passed.
                back?.success(false)
            }
        }
    }

    /**
     * This only ever sets the flags to true; it never clears them when access is missing. The
     * button handlers ignore the return value and read SaveUtils.hasStoragePermission instead.
     */
    fun checkStoragePermission(): Boolean {
        val permissionGranted = PermissionUtil.isGranted()
        if (permissionGranted) {
            SaveUtils.getInstance(UIUtils.getContext()).putBoolean("permission_granted", true)
            SaveUtils.saveHasStoragePermission(true)
        }
        return permissionGranted
    }

}
