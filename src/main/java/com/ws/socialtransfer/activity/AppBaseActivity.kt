/*
 * Abstract base activity that builds the toolbar overflow menu for its subclasses and reacts to
 * login events. On creation it subscribes to LoginEvent on the RxBus. Each event rebuilds the
 * options menu and passes the login flag to onLoginStateChanged, and onDestroy releases the
 * subscription. onCreateOptionsMenu picks one of three menus: the deleted-messages menu when
 * shouldShowDeletedMenu is set, otherwise the user-center menu or the about/FAQ/feedback menu,
 * depending on config. Subclasses steer that choice through getMenuLayoutId and allowMainMenu.
 */
package com.ws.socialtransfer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import mt.cydalin.baselibrary.R
import mt.cydalin.baselibrary.base.BaseConnectActivity
import mt.cydalin.baselibrary.bean.LoginEvent
import mt.cydalin.baselibrary.config.AppKeyAndIdConfig
import mt.cydalin.baselibrary.utils.RxBus
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

abstract class AppBaseActivity : BaseConnectActivity() {

    /**
     * Set in onCreate and released in onDestroy; onDestroy reads it, so onCreate must have run
     * first or the lateinit access throws.
     */
    private lateinit var loginDisposable: Disposable

    /**
     * When true, the deleted-messages menu replaces the main menu; change it before the menu is
     * built, or call invalidateOptionsMenu afterwards.
     */
    var shouldShowDeletedMenu = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginDisposable = RxBus.getInstance().register(LoginEvent::class.java) {
            KLog.d("login change")
            // Forces onCreateOptionsMenu to run again, so the menu reflects the new login state.
            invalidateOptionsMenu()

            onLoginStateChanged(it.isLogin)
        }
    }

    /**
     * Shows text as the title of the toolbar that initToolBar set up; the step pages send their
     * titles here.
     */
    fun initToolBarText(text: String) {
        mToolbar?.title = text
    }

    /**
     * Wires four items. About and feedback start implicit actions prefixed with the package name,
     * FAQ opens a bundled asset page, and restart opens the notification listener settings screen.
     */
    fun inflateDeletedMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_whats_deleted, menu)
        menu.findItem(R.id.deleted_about).setOnMenuItemClickListener {
            startActivity(Intent(UIUtils.getPackageName() + ".action.ABOUT"))
            return@setOnMenuItemClickListener true
        }
        menu.findItem(R.id.deleted_faq).setOnMenuItemClickListener {
            openWithWeb(this@AppBaseActivity, R.string.menu_faq, "file:////android_asset/faq_whats_deleted.html")
            return@setOnMenuItemClickListener true
        }

        menu.findItem(R.id.deleted_feedback).setOnMenuItemClickListener {
            startActivity(Intent(UIUtils.getPackageName() + ".action.FEEDBACK"))
            return@setOnMenuItemClickListener true
        }

        menu.findItem(R.id.deleted_restart).let {
            // The restart item shows only when "show_first_guide" is true in the "whats_deleted"
            // preferences; a missing key means hidden.
            it.isVisible = getSharedPreferences("whats_deleted", Context.MODE_PRIVATE).getBoolean("show_first_guide", false)
            it.setOnMenuItemClickListener {
                val intent = Intent()
                intent.action = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"
                startActivity(intent)
                return@setOnMenuItemClickListener true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuLayoutId = getMenuLayoutId()
        // This flag wins over getMenuLayoutId and allowMainMenu.
        if (shouldShowDeletedMenu) {
            getMToolbar()?.overflowIcon = ContextCompat.getDrawable(this, R.mipmap.icon_toolbar_menu)
            inflateDeletedMenu(menu, menuInflater)
        } else {
            // Any id other than the main menu, including 0, leaves the menu empty on this branch.
            if (menuLayoutId != 0 && menuLayoutId == R.menu.wutsapper_menu_main && allowMainMenu()) {
                // With a wsid or the user-center flag, the menu holds one user-center action;
                // otherwise it falls back to about, FAQ and feedback.
                if (AppKeyAndIdConfig.getInstance().isHasWsid || UIUtils.isIsShowUserCenterMenu()) {
                    getMToolbar()?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.wutsapper_ic_icon_user_center)
                    menuInflater.inflate(R.menu.wutsapper_menu_main, menu)
                    menu.findItem(R.id.action_user_center).setOnMenuItemClickListener {
                        UIUtils.launchActivity(this@AppBaseActivity, UIUtils.getPackageName() + ".action.USERCENTER")
                        true
                    }
                } else {
                    getMToolbar()?.overflowIcon = ContextCompat.getDrawable(this, R.mipmap.icon_toolbar_menu)
                    menuInflater.inflate(R.menu.wutsapper_menu_no_wsid, menu)
                    menu.findItem(R.id.action_about).setOnMenuItemClickListener {
                        startActivity(Intent(UIUtils.getPackageName() + ".action.ABOUT"))
                        true
                    }
                    menu.findItem(R.id.action_faq).setOnMenuItemClickListener {
                        openWithWeb(
                            this@AppBaseActivity,
                            R.string.menu_faq,
                            "file:////android_asset/to_ios_faq.html"
                        )
                        true
                    }

                    menu.findItem(R.id.action_feedback).setOnMenuItemClickListener {
                        startActivity(Intent(UIUtils.getPackageName() + ".action.FEEDBACK"))
                        true
                    }
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * true 时将会创建默认的 mian menu
     */
    open fun allowMainMenu(): Boolean {
        return true
    }



    /**
     * Called after the menu is invalidated, with the event's login flag; empty by default.
     */
    open fun onLoginStateChanged(isLogin: Boolean) {
    }

    /**
     * 内部创建菜单
     */
    open fun getMenuLayoutId(): Int {
        return R.menu.wutsapper_menu_main
    }

    override fun onDestroy() {
        // Unregistering before super stops login events from reaching a destroyed activity.
        RxBus.getInstance().unregister(loginDisposable)
        super.onDestroy()
    }
}
