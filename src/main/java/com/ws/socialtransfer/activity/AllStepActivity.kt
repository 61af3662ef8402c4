/*
 * Runs a four-stage wizard (login, pay, connect, transfer) whose stage fragments sit in a view
 * pager that only code can move, with a progress bar of dots, lines and labels above it. Fragments
 * report progress by calling onFragmentCallback with a StepPage. That call sets the toolbar title,
 * calls switchPage to move the pager and repaint the bar, then forwards the step to the owning
 * fragment through a getter that rebuilds a recycled fragment first. Back presses go to the
 * visible fragment first, then map to an earlier StepPage. USB permission, attach and detach
 * broadcasts are re-posted as RxBus events. initView relies on initData having already filled
 * fragmentList and the color fields.
 */
package com.ws.socialtransfer.activity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.ws.socialtransfer.R
import com.ws.socialtransfer.ToIosApplication
import com.ws.socialtransfer.activity.step_home.StepConnectFragment
import com.ws.socialtransfer.activity.step_home.StepPayFragment
import com.ws.socialtransfer.activity.step_home.StepTransferFragment
import com.ws.socialtransfer.activity.step_home.StepWALoginFragment
import mt.cydalin.baselibrary.bean.events.ShowTitleEvent
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.to_ios_activity_all_step.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.bean.events.DeviceAttachedEvent
import mt.cydalin.baselibrary.bean.events.DeviceDetachedEvent
import mt.cydalin.baselibrary.bean.events.DevicePermissionEvent
import mt.cydalin.baselibrary.utils.FileUtils
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.SaveInstanceUtil
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog
import mt.cydalin.baselibrary.utils.sparrow.AppAnalytics

/**
 * Acts as the FragmentListener for all four stage fragments, so each StepPage they report goes
 * through onFragmentCallback.
 */
class AllStepActivity : AppBaseActivity(), BaseFragment.FragmentListener<AllStepActivity.StepPage> {

    companion object {
        const val Wait_Time = 150L
    }

    /**
     * Holds the pages in the order login, pay, connect, transfer. Pager positions 0–3 in
     * switchPage and the indices replaced by the getters depend on this order.
     */
    private val fragmentList = mutableListOf<BaseFragment>()

    //当前正在播放动画的图片
    private var currentImageView: ImageView? = null
    /**
     * Starts as Login. Because of that, the first switchPage(Login) repaints nothing, so the first
     * progress-bar state comes from the layout plus the pulse started in initView.
     */
    private var currentPage = PageType.Login//当前的页面
    /**
     * Holds the last step passed to onFragmentCallback other than InitTitle. handleBackPress and
     * onResume read it.
     */
    private var currentStepPage = StepPage.Phone//当前的页面

    private lateinit var stepWALoginFragment: StepWALoginFragment
    private lateinit var stepPayFragment: StepPayFragment
    private lateinit var stepConnectFragment: StepConnectFragment
    private lateinit var stepTransferFragment: StepTransferFragment
    private lateinit var mainFragmentStateAdapter: MainFragmentStateAdapter

    /**
     * 显示步骤的页面类型
     */
    enum class PageType {
        /**
         * 登录页面的流程
         */
        Login,

        /**
         * 购买页面流程
         */
        Pay,

        /**
         * 连接页面的流程
         */
        Connect,

        /**
         * 传输页面的流程
         */
        Transfer

    }

    /**
     * 所有步骤
     */
    enum class StepPage {
        /**
         * 填写手机号页面
         */
        Phone,

        /**
         * 填写密钥界面
         */
        Key,

        /**
         * 解析密钥界面
         */
        ParseKey,

        /**
         * 两部验证界面
         */
        TwoStep,

        /**
         * 用户购买流水界面
         */
        Billing,

        /**
         * 连接界面-选择操作系统
         */
        ConnectSelect,

        /**
         * OTG连接界面
         */
        OTGConnect,

        /**
         * 桌面引导页及工具下载页面
         */
        Desktop,

        /**
         * 开始传输页面
         */
        StartTransfer,

        /**
         * 传输中页面
         */
        Transferring,

        /**
         * 传输完成界面
         */
        TransferDone,

        /**
         * 只是用于初始化title
         */
        InitTitle,

        /**
         * 忘记两步验证密码页面
         */
        ForgetPassWord

    }

    /**
     * Read by allowMainMenu. ConnectSelect sets it to false; going back to Billing, or starting
     * with hadParseDb, sets it to true. Each change is followed by invalidateOptionsMenu so the
     * menu is built again.
     */
    private var showLogoutAction = true
    override fun allowMainMenu(): Boolean {
        return showLogoutAction
    }

    /**
     * These are notNull delegates, so reading any of them before initData assigns them throws
     * IllegalStateException. switchPage and the show* methods read them on every repaint.
     */
    var doneTxtColor by Delegates.notNull<Int>()
    var doneLineColor by Delegates.notNull<Int>()
    var waitTxtColor by Delegates.notNull<Int>()
    var waitLineColor by Delegates.notNull<Int>()

    /**
     * 开启当前图片的动画
     */
    fun startCurrentImageAnimation(currentImageView: ImageView) {
        // Only one view pulses at a time. The previous view's animation is reset and detached
        // before the new one starts, so moving between stages never leaves two dots animating.
        this.currentImageView?.apply {
            animation?.reset()
        }
        this.currentImageView?.animation = null
        // Scales from 0.8 to 1.15 around the view's centre. With 750 ms, REVERSE and INFINITE, it
        // grows for 750 ms and shrinks for 750 ms, a 1.5 s pulse that runs until it is reset.
        val scaleAnimation =
            ScaleAnimation(
                0.8f, 1.15f, 0.8f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
        scaleAnimation.duration = 750L
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE

        currentImageView.apply {
            this.animation = scaleAnimation
            this.startAnimation(animation)
        }
        // Remembered so the next call, TransferDone and onDestroy can stop this animation.
        this.currentImageView = currentImageView

    }

    /**
     * 处理返回事件
     */
    fun handleBackPress() {
        // The fragment at the pager's current position gets the first chance. Returning true ends
        // back handling here, without a step change or finish.
        if (fragmentList[viewPager.currentItem].onBackPress()) {
            //fragment处理了返回事件不再往下走操作
            return
        }
        // Back moves within the current stage: Login goes from a later step to Phone, or closes
        // the screen from Phone. Pay goes to Phone. Connect goes to ConnectSelect, or from
        // ConnectSelect to Billing with the menu restored. Transfer goes to ConnectSelect.
        currentPage.apply {
            if (this == PageType.Login) {
                if (currentStepPage != StepPage.Phone) {
                    onFragmentCallback(StepPage.Phone, Bundle())
                } else {
                    this@AllStepActivity.finish()
                }
            } else if (this == PageType.Pay) {
                onFragmentCallback(StepPage.Phone, Bundle())
            } else if (this == PageType.Connect) {
                if (currentStepPage != StepPage.ConnectSelect) {
                    onFragmentCallback(StepPage.ConnectSelect, Bundle())
                } else {
                    // Set and invalidated before the callback, because the ConnectSelect step hid
                    // the menu and going back to Billing does not restore it by itself.
                    showLogoutAction = true
                    invalidateOptionsMenu()
                    onFragmentCallback(StepPage.Billing, Bundle())
                }

            } else if (this == PageType.Transfer) {
                onFragmentCallback(StepPage.ConnectSelect, Bundle())
            } else {
                this@AllStepActivity.finish()
            }
        }

    }

    /**
     * System back uses the same path as the toolbar navigation icon set in initView.
     */
    override fun onBackPressed() {
        handleBackPress()
    }

    /**
     * 切换当前页面只能是前进后退，主要是切换进度条
     * @param pageType PageType
     */
    fun switchPage(pageType: PageType) {
        // Repaints only when the stage changes. For example, Key followed by TwoStep stays in
        // Login, so the pager and bar are left alone, but currentPage is still assigned below.
        if (currentPage != pageType) {
            //false不需要进行平滑切换
            when (pageType) {
                PageType.Login -> {
                    showLoginPage()

                }
                PageType.Pay -> {
                    showPayPage()

                }
                PageType.Connect -> {
                    // Jumps to the connect page with no smooth scroll. Login and subscribe show as
                    // done, connect is the pulsing current dot, and transfer waits in grey.
                    viewPager.setCurrentItem(2, false)
                    tvWALogin.setTextColor(doneTxtColor)
                    viewWALoginLineRight.setBackgroundColor(doneLineColor)
                    ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish)
                    tvSubscribe.setTextColor(doneTxtColor)
                    viewSubscribeLineLeft.setBackgroundColor(doneLineColor)
                    viewSubscribeLineRight.setBackgroundColor(doneLineColor)
                    ivSubscribe.setImageResource(R.mipmap.icon_desktop_prepare_finish)
                    tvConnect.setTextColor(doneTxtColor)
                    viewConnectLineLeft.setBackgroundColor(doneLineColor)
                    viewConnectLineRight.setBackgroundColor(waitLineColor)
                    ivConnect.setImageResource(R.drawable.wutsapper_shape_step_point)
                    tvTransfer.setTextColor(waitTxtColor)
                    viewTransferLineLeft.setBackgroundColor(waitLineColor)
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)


                    ivWALoginBg.visibility = View.INVISIBLE
                    ivSubscribeBg.visibility = View.INVISIBLE
                    ivConnectBg.visibility = View.VISIBLE
                    ivTransferBg.visibility = View.INVISIBLE

                    //开启动画
                    ivConnectBg.apply {
                        startCurrentImageAnimation(this)
                    }
                    ivWALoginFinish.visibility = View.VISIBLE
                    ivSubscribeFinish.visibility = View.VISIBLE
                    ivConnectFinish.visibility = View.INVISIBLE
                    ivTransferFinish.visibility = View.INVISIBLE

                }
                PageType.Transfer -> {
                    // Jumps to the transfer page. The first three stages show as done with finish
                    // icons and transfer is the current dot. The finish mark for transfer stays
                    // hidden until TransferDone.
                    viewPager.setCurrentItem(3, false)
                    tvWALogin.setTextColor(doneTxtColor)
                    viewWALoginLineRight.setBackgroundColor(doneLineColor)
                    ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish)
                    tvSubscribe.setTextColor(doneTxtColor)
                    viewSubscribeLineLeft.setBackgroundColor(doneLineColor)
                    viewSubscribeLineRight.setBackgroundColor(doneLineColor)
                    ivSubscribe.setImageResource(R.mipmap.icon_desktop_prepare_finish)
                    tvConnect.setTextColor(doneTxtColor)
                    viewConnectLineLeft.setBackgroundColor(doneLineColor)
                    viewConnectLineRight.setBackgroundColor(doneLineColor)
                    ivConnect.setImageResource(R.mipmap.icon_desktop_prepare_finish)
                    tvTransfer.setTextColor(doneTxtColor)
                    viewTransferLineLeft.setBackgroundColor(doneLineColor)
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_step_point)


                    ivWALoginBg.visibility = View.INVISIBLE
                    ivSubscribeBg.visibility = View.INVISIBLE
                    ivConnectBg.visibility = View.INVISIBLE
                    ivTransferBg.visibility = View.VISIBLE

                    //开启动画
                    ivTransferBg.apply {
                        startCurrentImageAnimation(this)
                    }
                    ivWALoginFinish.visibility = View.VISIBLE
                    ivSubscribeFinish.visibility = View.VISIBLE
                    ivConnectFinish.visibility = View.VISIBLE
                    ivTransferFinish.visibility = View.INVISIBLE

                }
            }
        }
        // Assigned even when nothing was repainted, so it always matches the last stage requested.
        currentPage = pageType
    }

    /**
     * 切换到登陆的页面
     */
    fun showLoginPage() {
        // Resets the whole bar: only the login dot is current and pulsing, every line and later
        // label uses the waiting colors, and every finish icon is hidden.
        viewPager.setCurrentItem(0, false)
        tvWALogin.setTextColor(doneTxtColor)
        viewWALoginLineRight.setBackgroundColor(waitLineColor)
        ivWALogin.setImageResource(R.drawable.wutsapper_shape_step_point)
        tvSubscribe.setTextColor(waitTxtColor)
        viewSubscribeLineLeft.setBackgroundColor(waitLineColor)
        viewSubscribeLineRight.setBackgroundColor(waitLineColor)
        ivSubscribe.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)
        tvConnect.setTextColor(waitTxtColor)
        viewConnectLineLeft.setBackgroundColor(waitLineColor)
        viewConnectLineRight.setBackgroundColor(waitLineColor)
        ivConnect.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)
        tvTransfer.setTextColor(waitTxtColor)
        viewTransferLineLeft.setBackgroundColor(waitLineColor)
        ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)

        ivWALoginBg.visibility = View.VISIBLE
        ivSubscribeBg.visibility = View.INVISIBLE
        ivConnectBg.visibility = View.INVISIBLE
        ivTransferBg.visibility = View.INVISIBLE
        //开启动画
        ivWALoginBg.apply {
            startCurrentImageAnimation(this)
        }
        ivWALoginFinish.visibility = View.INVISIBLE
        ivSubscribeFinish.visibility = View.INVISIBLE
        ivConnectFinish.visibility = View.INVISIBLE
        ivTransferFinish.visibility = View.INVISIBLE
    }

    /**
     * 获取pay的fragment
     * @return StepPayFragment
     */
    fun getStepPayFragment(): StepPayFragment {
        // Checks the fragment's isRecycled flag. When it is set, a new fragment is built with the
        // current time in milliseconds, stored back in slot 1 of fragmentList, and handed to the
        // adapter through update, so later calls reach a live fragment.
        if (stepPayFragment.isRecycled) {
            KLog.d(TAG, "stepPayFragment had bean recreate")
            stepPayFragment = StepPayFragment(System.currentTimeMillis())
            fragmentList[1] = stepPayFragment
            mainFragmentStateAdapter.update(fragmentList)
        }
        return stepPayFragment
    }

    /**
     * 获取连接的fragment
     * @return StepConnectFragment
     */
    fun getStepConnectFragment(): StepConnectFragment {
        // Uses the same rebuild pattern as getStepPayFragment, for slot 2, the connect page.
        if (stepConnectFragment.isRecycled) {
            KLog.d(TAG, "stepConnectFragment had bean recreate")
            stepConnectFragment = StepConnectFragment(System.currentTimeMillis())
            fragmentList[2] = stepConnectFragment
            mainFragmentStateAdapter.update(fragmentList)
        }
        return stepConnectFragment
    }

    /**
     * 获取登陆的Fragment
     * @return StepWALoginFragment
     */
    fun getStepWALoginFragment(): StepWALoginFragment {
        // Uses the same rebuild pattern for slot 0. The rebuilt fragment comes from the time-based
        // constructor, not from newInstance with the intent flags.
        if (stepWALoginFragment.isRecycled) {
            KLog.d(TAG, "stepWALoginFragment had bean recreate")
            stepWALoginFragment =
                StepWALoginFragment(System.currentTimeMillis())
            fragmentList[0] = stepWALoginFragment
            mainFragmentStateAdapter.update(fragmentList)
        }
        return stepWALoginFragment
    }

    /**
     * 获取用于传输页面
     * @return StepTransferFragment
     */
    fun getStepTransferFragment(): StepTransferFragment {
        // Uses the same rebuild pattern for slot 3, the transfer page.
        if (stepTransferFragment.isRecycled) {
            KLog.d(TAG, "stepTransferFragment had bean recreate")
            stepTransferFragment = StepTransferFragment(System.currentTimeMillis())
            fragmentList[3] = stepTransferFragment
            mainFragmentStateAdapter.update(fragmentList)
        }
        return stepTransferFragment
    }

    override fun initData() {
        KLog.d(TAG, "initData  incoming")
        // Without the "fromUser" extra the activity finishes at once. initView makes the same
        // check and returns before touching the pager, the animation or the receiver.
        if (!intent.hasExtra("fromUser")) {
            KLog.d(TAG, "initData  finish ,not form user")
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The first flag is true when the "isCrypt15" extra is set or
        // ToIosApplication.getDecodeCrypt5() returns true. The second flag comes from the
        // "hadParseDb" extra, which defaults to false.
        stepWALoginFragment =
            StepWALoginFragment.newInstance(
                1,
                intent.getBooleanExtra("isCrypt15", false) || ToIosApplication.getDecodeCrypt5(),
                intent.getBooleanExtra("hadParseDb", false)
            )
        stepPayFragment = StepPayFragment.newInstance(2)
        stepConnectFragment = StepConnectFragment.newInstance(3)
        stepTransferFragment = StepTransferFragment.newInstance(4)
        // The order of these adds sets the pager positions used everywhere else in this class.
        fragmentList.add(stepWALoginFragment)
        fragmentList.add(stepPayFragment)
        fragmentList.add(stepConnectFragment)
        fragmentList.add(stepTransferFragment)

//        切换颜色值
        doneTxtColor = UIUtils.getColor(R.color.color_3AD581)
        // Done colors mark finished and current stages; wait colors mark stages not reached yet.
        doneLineColor = UIUtils.getColor(R.color.wutsapperColorPrimary)

        waitTxtColor = UIUtils.getColor(R.color.color_12121D_alpha_80)
        waitLineColor = UIUtils.getColor(R.color.color_E8E8E8)
        // Shows or hides the step title from ShowTitleEvent while the activity lifecycle allows.
        // Any later onFragmentCallback other than InitTitle forces the title visible again.
        RxBus.getInstance().register(ShowTitleEvent::class.java, bindToLifecycle()) { event ->
            viewStepTitle.visibility =
                if (event.showTitle) View.VISIBLE else View.GONE
        }
    }

    override fun initView() {
        KLog.d(TAG, "initView  incoming")
        if (!intent.hasExtra("fromUser")) {
            return
        }
        // The title choice (isCrypt15 extra or getDecodeCrypt5) must match the same expression
        // in initData and in the Phone branch of onFragmentCallback.
        initToolBar(
            this,
            UIUtils.getString(
                if (intent.getBooleanExtra(
                        "isCrypt15",
                        false
                    ) || ToIosApplication.getDecodeCrypt5()
                ) R.string.title_parse_key else R.string.phone_num
            )
        )
        // The adapter is built over the same list object that the fragment getters change, so
        // update keeps the two in step.
        mainFragmentStateAdapter =
            MainFragmentStateAdapter(
                this,
                fragmentList
            )
        viewPager.adapter = mainFragmentStateAdapter
        // Swiping is off, so the page changes only through setCurrentItem in switchPage,
        // showLoginPage and showPayPage.
        viewPager.isUserInputEnabled = false
        getMToolbar()?.apply {
            this.setNavigationOnClickListener { handleBackPress() }
        }


        // A database that was already parsed skips login and goes straight to Billing in the Pay
        // stage. Otherwise the login dot is pulsed here, because switchPage(Login) would do
        // nothing while currentPage is still Login.
        if (intent.getBooleanExtra("hadParseDb", false)) {
            showLogoutAction =true
            invalidateOptionsMenu()
            onFragmentCallback(StepPage.Billing, Bundle())
        } else {
            //开启动画
            ivWALoginBg.apply {
                startCurrentImageAnimation(this)
            }
        }

        // In business transfer mode, the login step label has every "WA" replaced by "WB".
        tvWALogin.text = UIUtils.getString(R.string.all_step_step_login)
            .let {
                if (SaveUtils.isTransBusinessBoolean()) {
                    it.replace("WA", "WB")
                } else {
                    it
                }
            }

        // One receiver handles the custom USB permission action plus the system attach and detach
        // actions.
        val intentFilter = IntentFilter("com.android.example.USB_PERMISSION")
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        registerReceiver(mUsbPermissionActionReceiver, intentFilter)
        // Set only after registerReceiver succeeds, so onDestroy unregisters only when
        // registration really happened. The early return above leaves it false.
        usbReceiverRegistered = true

        // The same event name goes to both the page and action categories.
        sendEvent(AppAnalytics.Home_Page, "Start_Decode_Backup")
        sendEvent(AppAnalytics.Home_Action, "Start_Decode_Backup")
        // The extra analytics event is sent only for a crypt15 backup. A null path sends nothing.
        if (SaveUtils.getWutsFilePath()?.contains("crypt15") == true) {
            sendEvent("Crypt15_Backup_User", "")

        }

    }

    //只有注册过的广播接收者才能在销毁时注销
    private var usbReceiverRegistered = false

    /**
     * Each action moves its work onto a new Thread, so posting to RxBus and updating SaveUtils run
     * off the thread that handles the broadcast.
     */
    private val mUsbPermissionActionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, reIntent: Intent) {
            launch(Dispatchers.Main) {
                when (reIntent.action) {
                    "com.android.example.USB_PERMISSION" -> {
                        synchronized(this) {
                            Thread {
                                // The permission event carries the device and the granted flag.
                                // The flag is false when the extra is missing.
                                RxBus.getInstance().post(
                                    DevicePermissionEvent(
                                        reIntent.getParcelableExtra<UsbDevice>(
                                            UsbManager.EXTRA_DEVICE
                                        ),
                                        reIntent.getBooleanExtra(
                                            UsbManager.EXTRA_PERMISSION_GRANTED, false
                                        )
                                    )
                                )
                                KLog.e("ConnectReceiver", "onReceive: 接收到信息，可以进行usb连接了")
                            }.start()
                        }
                    }
                    UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                        Thread {
                            val usbDevice =
                                reIntent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                            // Only a device whose vendorId equals 0x5AC clears the connected flag
                            // and posts DeviceDetachedEvent. Detaching any other device, or a null
                            // device, is ignored.
                            if (usbDevice != null && usbDevice.vendorId == 0x5AC) {
                                SaveUtils.setIsConnected(false)
                                RxBus.getInstance()
                                    .post(DeviceDetachedEvent(usbDevice))
                                KLog.e("ConnectReceiver", "onReceive: 接收到存储设备拔出广播")
                            }
                        }.start()
                    }
                    UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                        Thread {
                            val usbDevice =
                                reIntent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                            // The connected flag is set only for vendorId 0x5AC, but
                            // DeviceAttachedEvent is posted for every attach, whatever the device.
                            if (usbDevice != null && usbDevice.vendorId == 0x5AC) {
                                SaveUtils.setIsConnected(true)
                            }
                            RxBus.getInstance().post(DeviceAttachedEvent())
                            KLog.e("ConnectReceiver", "onReceive: 接收到存储设备插入广播")
                        }.start()
                    }
                    else -> {

                    }
                }


            }
        }
    }

    //布局资源
    override fun layoutId(): Int {
        return R.layout.to_ios_activity_all_step
    }

    //fragment回调处理
    @SuppressLint("SetTextI18n")
    override fun onFragmentCallback(page: StepPage, e: Any) {
        // InitTitle only sets the toolbar text from e.toString(). It does not change
        // currentStepPage, the pager or the bar.
        if (page == StepPage.InitTitle) {
            KLog.d(TAG, "init title:$e")
            initToolBarText(e.toString())
        } else {
            KLog.d("redeem", "onFragmentCallback income")
            // Any real step makes the step title visible again, even if a ShowTitleEvent hid it.
            if (viewStepTitle.visibility != View.VISIBLE) {
                viewStepTitle.visibility = View.VISIBLE
            }
            // Recorded before dispatch, so handleBackPress and onResume see the step even while
            // the fragment is still handling it.
            currentStepPage = page
            when (page) {
                StepPage.Phone -> {
                    KLog.d("redeem", "StepPage.Phone income")
                    initToolBarText(
                        UIUtils.getString(
                            if (intent.getBooleanExtra(
                                    "isCrypt15",
                                    false
                                ) || ToIosApplication.getDecodeCrypt5()
                            ) R.string.title_parse_key else R.string.phone_num
                        )
                    )
                    switchPage(PageType.Login)
                    getStepWALoginFragment().onFragmentCallback(page, e)
                }
                // The title is "+", the saved phone code, a space, then
                // FileUtils.getPhone(phoneNumber), kept left-to-right by forceL2R. A code of 44
                // gives "+44 " followed by the formatted number.
                StepPage.Key -> {
                    //需要设置title为国家码
                    initToolBarText(
                        ToolUtil.forceL2R("+${SaveInstanceUtil.getInstance().getPhoneCode()} ${FileUtils.getPhone(phoneNumber)}")
                    )
                    switchPage(PageType.Login)
                    getStepWALoginFragment().onFragmentCallback(page, e)
                }
                StepPage.ParseKey -> {
                    initToolBarText(UIUtils.getString(R.string.parsing))
                    switchPage(PageType.Login)
                    getStepWALoginFragment().onFragmentCallback(page, e)
                }
                StepPage.TwoStep -> {

                    initToolBarText(
                        ToolUtil.forceL2R(
                        "+${SaveInstanceUtil.getInstance().getPhoneCode()} ${
                            FileUtils.getPhone(
                                phoneNumber
                            )
                        }"
                    ))
                    switchPage(PageType.Login)
                    getStepWALoginFragment().onFragmentCallback(page, e)
                }
                StepPage.Billing -> {
                    initToolBarText(UIUtils.getString(R.string.whatsapp_data))
                    switchPage(PageType.Pay)
                    getStepPayFragment().onFragmentCallback(page, e)
                }
                // Only ConnectSelect hides the main menu. OTGConnect and Desktop keep whatever
                // state the menu already has.
                StepPage.ConnectSelect -> {
                    //选择
                    initToolBarText(UIUtils.getString(R.string.conncet_device))
                    showLogoutAction = false
                    invalidateOptionsMenu()
                    switchPage(PageType.Connect)
                    getStepConnectFragment().onFragmentCallback(page, e)
                }
                StepPage.OTGConnect -> {
                    //otg连接接口图
                    initToolBarText(UIUtils.getString(R.string.conncet_device))
                    switchPage(PageType.Connect)
                    getStepConnectFragment().onFragmentCallback(page, e)
                }
                StepPage.Desktop -> {
                    //桌面
                    initToolBarText(UIUtils.getString(R.string.desktop_toolkit))
                    switchPage(PageType.Connect)
                    getStepConnectFragment().onFragmentCallback(page, e)

                }

                StepPage.StartTransfer -> {
                    //开启传输
                    initToolBarText(UIUtils.getString(R.string.start_transfer))
                    switchPage(PageType.Transfer)
                    getStepTransferFragment().onFragmentCallback(page, e)
                }
                // Both steps belong to the transfer page; only the title resource differs between
                // them.
                StepPage.Transferring, StepPage.ForgetPassWord -> {
                    initToolBarText(UIUtils.getString(if (page == StepPage.Transferring) R.string.transfering_data else R.string.back_title))
                    switchPage(PageType.Transfer)
                    getStepTransferFragment().onFragmentCallback(page, e)
                }
                // TransferDone shows the transfer finish icon and hides its pulsing background.
                // The reset below stops the pulse that switchPage(Transfer) may have started, so
                // no dot is left animating.
                StepPage.TransferDone -> {
                    //传输完成
                    initToolBarText(UIUtils.getString(R.string.transfer_completed))
                    switchPage(PageType.Transfer)
                    getStepTransferFragment().onFragmentCallback(page, e)
                    ivTransferFinish.visibility = View.VISIBLE

                    ivTransferBg.visibility = View.INVISIBLE
                    //停止动画
                    this.currentImageView?.apply {
                        animation?.reset()
                    }

                    this.currentImageView?.animation = null

                }
                else -> {
                    //自动不处理
                }
            }
        }

    }

    /**
     * Results go only to the fragment on the current pager position; the other stage fragments
     * never receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fragmentList[viewPager.currentItem].onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 切换到pay的fun
     */
    fun showPayPage() {
        // Moves to the pay page. Login shows as done, subscribe is the current pulsing dot, and
        // connect and transfer stay grey.
        viewPager.setCurrentItem(1, false)
        tvWALogin.setTextColor(doneTxtColor)
        viewWALoginLineRight.setBackgroundColor(doneLineColor)
        ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish)

        tvSubscribe.setTextColor(doneTxtColor)
        viewSubscribeLineLeft.setBackgroundColor(doneLineColor)
        viewSubscribeLineRight.setBackgroundColor(waitLineColor)
        ivSubscribe.setImageResource(R.drawable.wutsapper_shape_step_point)

        tvConnect.setTextColor(waitTxtColor)
        viewConnectLineLeft.setBackgroundColor(waitLineColor)
        viewConnectLineRight.setBackgroundColor(waitLineColor)
        ivConnect.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)

        tvTransfer.setTextColor(waitTxtColor)
        viewTransferLineLeft.setBackgroundColor(waitLineColor)
        ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)


        ivWALoginBg.visibility = View.INVISIBLE
        ivSubscribeBg.visibility = View.VISIBLE
        ivConnectBg.visibility = View.INVISIBLE
        ivTransferBg.visibility = View.INVISIBLE
        //开启动画
        ivSubscribeBg.apply {
            startCurrentImageAnimation(this)
        }

        ivWALoginFinish.visibility = View.VISIBLE
        ivSubscribeFinish.visibility = View.INVISIBLE
        ivConnectFinish.visibility = View.INVISIBLE
        ivTransferFinish.visibility = View.INVISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate, so the screen stays on from the first frame, before
        // initData runs.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Stops the running pulse so the view holds no live animation once the activity is
        // destroyed.
        this.currentImageView?.apply {
            animation?.reset()
        }
        this.currentImageView?.animation = null
        if (usbReceiverRegistered) {
            unregisterReceiver(mUsbPermissionActionReceiver)
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        KLog.d(TAG, "onNewIntent  $intent")
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the activity while still on Billing, with an order saved, sends Billing
        // to the pay fragment again so it can refresh.
        if (SaveUtils.getIsWsidUserHasOrder() && currentStepPage == StepPage.Billing) {
            onFragmentCallback(StepPage.Billing, Bundle())
        }
    }
}
