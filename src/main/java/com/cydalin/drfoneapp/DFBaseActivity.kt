/*
 * A base activity that styles the status and navigation bars in onCreate and gives subclasses
 * helpers for starting activities with extras, setting up a toolbar with a back button, showing
 * and hiding one shared loading dialog, hiding the keyboard and decorating input fields. Its login
 * check refreshes the session only when a user name is stored, then either saves the returned
 * login or logs out and opens RecoveryMainActivity. Subclasses must call initToolBar before
 * touching mToolbar.
 */
package com.cydalin.drfoneapp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.gyf.immersionbar.ImmersionBar
import com.cydalin.common.account.AccountManager
import com.cydalin.common.bean.LoginBean
import com.cydalin.common.language.LangBaseActivity
import com.cydalin.transmore.ui.CommonWebViewActivity
import com.cydalin.transmore.util.DensityUtils
import app.ui.dialog.LoadingDialog
import java.io.Serializable

open class DFBaseActivity : LangBaseActivity() {
    /**
     * Created on the first showLoadingDialog call and set back to null only when
     * dismissLoadingDialog closes a visible dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Reading this before initToolBar has run throws, because it is lateinit.
     */
    protected lateinit var mToolbar: Toolbar

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setCompoundDrawable(drawableId: Int, etInput: EditText) {
        val drawable = resources.getDrawable(drawableId, null)
        // The relative compound-drawable setter draws using the drawable's own bounds, so they are
        // set here to the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        etInput.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    /**
     * Only the codes 1002, 1003 and 1004 pick an icon and hint style; any other code leaves the
     * field unchanged.
     */
    protected fun applyInputStyle(inputType: Int, til: TextInputLayout, etInput: EditText) {
        when (inputType) {
            1002 -> {
                setCompoundDrawable(R.drawable.test_phone, etInput)
                til.setHintTextAppearance(R.style.TextInputTextAppearanceDark)
            }

            1003 -> {
                setCompoundDrawable(R.drawable.test_email, etInput)
                til.setHintTextAppearance(R.style.TextInputTextAppearanceLight)
            }

            1004 -> {
                setCompoundDrawable(R.drawable.test_pwd, etInput)
                til.setHintTextAppearance(R.style.TextInputTextAppearance)
            }
        }
    }

    open fun openWebView(url: String?, title: String?) {
        launchActivity(
            CommonWebViewActivity::class.java,
            "xwalkview_url",
            url,
            "xwalkview_title",
            title
        )
    }

    /**
     * The params are read as key/value pairs, so ("a", 1, "b", "x") adds two extras. Keys must be
     * Strings, values Serializable or null, and the count even. Any exception is printed, and then
     * no activity is started.
     */
    fun launchActivity(activity: Class<out Activity>?, vararg params: Any?) {
        try {
            val intent = Intent(this, activity)
            var i = 0
            while (i < params.size) {
                intent.putExtra(params[i] as String, params[i + 1] as Serializable?)
                i += 2
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the view to the navigation bar height. When the global setting is non-zero and that
     * height came out as 0, the view gets 16dp instead. A null view is ignored.
     */
    fun adapterNavigationBarHeight(view: View?) {
        view?.layoutParams?.height = ImmersionBar.getNavigationBarHeight(this)

        // The setting defaults to 0 when it is absent, which skips the fallback.
        val hasNavigationBar =
            Settings.Global.getInt(contentResolver, "force_fsg_nav_bar", 0) != 0
        if (hasNavigationBar) {
            val needResetHeight = (view?.layoutParams?.height ?: 0) == 0
            if (needResetHeight) {
                view?.layoutParams?.height =
                    DensityUtils.dp2px(applicationContext, 16f)
            }
        }
    }

    /**
     * Sizes the view to the status bar height and paints it main_color so it stands in for the
     * bar.
     */
    fun adapterStatusBarHeight(view: View?) {
        view?.layoutParams?.height = ImmersionBar.getStatusBarHeight(this)
        view?.setBackgroundColor(ContextCompat.getColor(this, R.color.main_color))
    }

    /**
     * A resId of 0 gives an empty title. The toolbar is looked up in act, but it becomes this
     * activity's action bar, and its back icon finishes this activity.
     */
    protected open fun initToolBar(act: Activity, resId: Int) {
        mToolbar = act.findViewById<View>(R.id.toolbar) as Toolbar
        mToolbar.visibility
        if (resId == 0) {
            mToolbar.title = ""
        } else {
            mToolbar.setTitleTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.tv_text_common_bg
                )
            )
            mToolbar.setTitle(resId)
        }
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationIcon(R.drawable.ic_back)
        mToolbar.setNavigationOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val immersionBar = ImmersionBar.with(this)
        // Android 10 and later get a solid navigation bar color; older versions get a transparent
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            immersionBar.navigationBarColor(R.color.tv_text_common_bg)
        } else {
            immersionBar.transparentNavigationBar()
        }
        immersionBar.transparentStatusBar()
        immersionBar.statusBarDarkFont(true, 0.2f)
        immersionBar.navigationBarDarkIcon(true, 0.2f)
        immersionBar.statusBarDarkFont(true)
        // init applies the settings chained above, so it has to come after them.
        immersionBar.init()
    }

    fun dismissLoadingDialog() {
        if (loadingDialog != null) {
            // A dialog that exists but is not showing is kept for reuse rather than cleared.
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
                loadingDialog = null
            }
        }
    }

    protected fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The decor view's token lets the keyboard close no matter which view has focus.
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    protected open fun checkLoginStatus() {
        val userName = AccountManager.getInstance(DrfoneApplication.getContext()).userName
        if (TextUtils.isEmpty(userName)) return
        // The result is forwarded to onLoginResult so subclasses can override how it is handled.
        AccountManager.getInstance(this).refreshIfExpired { loginInfo, code ->
            onLoginResult(
                loginInfo,
                code
            )
        }
    }

    protected open fun onLoginResult(loginInfo: LoginBean?, code: Int) {
        // Only code 200 with a non-null login counts as success, and the login is saved under the
        // current login type.
        if (code == 200 && loginInfo != null) {
            AccountManager.getInstance(this)
                .saveLoginInfo(loginInfo, AccountManager.getInstance(this).loginType)
        } else {
            AccountManager.getInstance(this).logout()
            launchActivity(RecoveryMainActivity::class.java)
        }
    }

    fun showLoadingDialog() {
        if (loadingDialog == null) loadingDialog =
            LoadingDialog(this, R.style.CustomProgressDialog)
        // Checking isShowing stops repeated calls from showing the dialog twice.
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    protected open fun switchVisibility(visibleView: View, goneView: View) {
        visibleView.visibility = View.VISIBLE
        goneView.visibility = View.GONE
    }
}
