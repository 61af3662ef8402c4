/*
 * Base activity that sets up immersive status and navigation bars on every create and gives
 * subclasses shared helpers: a toolbar with back navigation, screen launches with extras built
 * from alternating key/value arguments, URL and web-view launching, input underline styling,
 * visibility switching and one lazily created loading dialog. The loadingDialog field is shared
 * state between showDialog and dismissDialog. mToolbar is lateinit, so initToolbar must run before
 * anything reads it.
 */
package com.cydalin.common.base.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.cydalin.common.R
import com.cydalin.common.account.AccountManager
import com.cydalin.common.language.LangBaseActivity
import app.ui.dialog.LoadingDialog
import app.util3.CommonUtils
import com.gyf.immersionbar.ImmersionBar
import java.io.Serializable

open class CommonBaseActivity : LangBaseActivity() {

    lateinit var mToolbar: Toolbar

    /**
     * Built on demand by showDialog and set back to null by dismissDialog, so a show after a
     * dismiss creates a fresh dialog.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initStatusBar()
    }

    /**
     * 状态栏透明，Android 10 及以上导航栏为白色，否则导航栏透明
     */
    open fun initStatusBar() {
        val mImmersionBar = ImmersionBar.with(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mImmersionBar.navigationBarColor(R.color.white)
        } else {
            mImmersionBar.transparentNavigationBar()
        }
        mImmersionBar.transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)//导航栏深色图标
            .fitsSystemWindows(false)
            .init()
    }

    /**
     * 适配导航栏高度，当前为空实现
     * @param navView 作为导航栏填充物的 view
     */
    fun adapterNavigationBarHeight(navView: View?) {
    }

    /**
     * @param statusView 作为状态栏填充物的 view
     */
    fun adapterStatusBarHeight(statusView: View?) {
        //适配状态栏高度
        statusView?.layoutParams?.height = ImmersionBar.getStatusBarHeight(this@CommonBaseActivity)
        // A return of -1 leaves the view's own background untouched; any other value is used as a
        // color resource id, and the default is the transparent color.
        val barColor = getBarColor()
        if (barColor != -1 && statusView != null) {
            statusView.setBackgroundColor(ContextCompat.getColor(this, barColor))
        }
    }

    /**
     * Subclasses override this to return a color resource id for the status bar filler, or -1 to
     * skip coloring it.
     */
    open fun getBarColor(): Int {
        return R.color.transparent
    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftInput() {
        try {
            val inputMethodManager =
                (application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            // The decor view's window token covers the whole window, so the keyboard is hidden
            // whichever view has focus; failures are only logged.
            inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun initToolbar(act: Activity, titleID: Int) {
        // Needs a view with id toolBar in the given activity's layout; if it is missing, the cast
        // of null to Toolbar throws.
        mToolbar = act.findViewById<View>(R.id.toolBar) as Toolbar
        var status = mToolbar.visibility
        // A titleID of 0 clears the title instead of being looked up as a string resource.
        if (titleID == 0) {
            mToolbar.title = ""
        } else {
            mToolbar.setTitleTextColor(ContextCompat.getColor(act, R.color.white))
            mToolbar.setTitle(titleID)
        }
        // The toolbar becomes the support action bar, and its back icon simply finishes this
        // activity.
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_back_normal)
        mToolbar.setNavigationOnClickListener { finish() }
    }

    //界面跳转
    fun startActivityWithArgs(c: Class<out Activity?>?, vararg args: Any?) {
        try {
            // Any exception from building the intent, such as a bad key or value type, is caught
            // and logged, and nothing is started.
            val intent = createIntentWithExtras(c, args)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 按照设置的 Extra 创建 Intent，args 依次为键和值
     */
    fun createIntentWithExtras(c: Class<out Activity?>?, args: Array<out Any?>): Intent? {
        val intent = Intent(this, c)
        var i = 0
        // Arguments are read in pairs, key then value: ("id", 5, "name", "a") puts extras id=5 and
        // name="a". An odd count throws an out-of-bounds exception on the last key, and a
        // non-String key or non-Serializable value throws a ClassCastException.
        while (i < args.size) {
            intent.putExtra(args[i] as String?, args[i + 1] as Serializable?)
            i += 2
        }
        return intent
    }

    open fun getActivity2(): Activity {
        return this
    }

    /**
     * 是否已登录：保存有账号令牌
     */
    fun isLoggedIn(): Boolean {
        // TextUtils.isEmpty treats both null and "" as empty, so either counts as logged out.
        return !TextUtils.isEmpty(AccountManager.getInstance(this).token)
    }

    fun startActivityByName(title: String?, code: String?) {
        try {
            val intent = CommonUtils.createWebViewIntent(this, title, code)
            startActivity(intent)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun openUrl(urlPath: String) {
        try {
            val uri = Uri.parse(urlPath)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // When no app can handle the URI, startActivity throws, and the exception is caught
            // and logged.
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置输入框下划线和提示文字的样式
     *
     * @param index            状态，决定下划线的颜色
     * @param textInputLayout  TextInputLayout
     * @param editText         输入框
     */
    fun setInputLineStyle(index: Int, textInputLayout: TextInputLayout, editText: EditText) {
        // Any index other than 1002, 1003 or 1004 leaves the underline and hint style unchanged.
        when (index) {
            1002 -> {
                val drawable = R.drawable.edit_line
                setEditLineDrawable(drawable, editText)
                textInputLayout.setHintTextAppearance(R.style.customHintStyle)
            }
            1003 -> {
                val greyLine = R.drawable.edit_line_blue
                setEditLineDrawable(greyLine, editText)
                textInputLayout.setHintTextAppearance(R.style.blueHintStyle)
            }
            1004 -> {
                val redLine = R.drawable.edit_line_red
                setEditLineDrawable(redLine, editText)
                textInputLayout.setHintTextAppearance(R.style.redHintStyle)
            }
        }
    }

    /**
     * 设置输入框底部的下划线
     */
    fun setEditLineDrawable(resourceDraw: Int, etCodeInput: EditText) {
        val editLine = resources.getDrawable(resourceDraw, null)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the call also clears any left, top and right drawables.
        editLine.setBounds(
            0,
            0,
            editLine.minimumWidth,
            editLine.minimumHeight
        )
        etCodeInput.setCompoundDrawables(null, null, null, editLine)
    }

    fun toggleVisibility(toVisibleView: View?, toGoneView: View?) {
        toVisibleView?.visibility = View.VISIBLE
        // The hidden view becomes INVISIBLE and keeps its layout space, whereas switchView uses
        // GONE.
        toGoneView?.visibility = View.INVISIBLE
    }

    open fun switchView(visibleView: View, goneView: View) {
        visibleView.visibility = View.VISIBLE
        goneView.visibility = View.GONE
    }


    /**
     * 显示加载框
     */
    fun showDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this, R.style.picture_alert_dialog)
        }
        // Showing only when not already visible keeps repeated calls from showing the dialog
        // again.
        if (!loadingDialog?.isShowing!!) {
            loadingDialog!!.show()
        }
    }

    /**
     * 关闭加载框
     */
    fun dismissDialog() {
        if (loadingDialog != null) {
            // The reference is dropped only when the dialog was showing; a dialog that exists but
            // is hidden is kept for reuse.
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
                loadingDialog = null
            }
        }
    }
}
