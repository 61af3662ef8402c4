/*
 * Runs a two-step email-and-password login screen that also offers Google sign-in, and opens the
 * home screen once the account is confirmed. A password login goes doLogin →
 * AccountManager2.loginWithPassword → checkAccountStatus → message 1 on mHandler → refreshUserInfo
 * → openHome, with the progress dialog left open until that final callback. A Google login goes
 * onGoogleLoginClick → startGoogleSignIn → launchGoogleSignIn, whose result returns through
 * onActivityResult and handleGoogleSignInResult to GoogleLoginCallback and then
 * registerThirdParty. Pending Google results reach the listener stored in loginListener, and
 * mHandler must exist before any login callback posts to it.
 */
package com.cydalin.drfoneapp.ui.user

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.cydalin.common.base.ui.activity.CommonBaseViewBindActivity
import com.cydalin.common.bean.LoginBean
import com.cydalin.common.bean.UserInfoBean
import com.cydalin.common.bean.UserRegisterBean
import com.cydalin.common.module.app.AppModuleApplication
import com.cydalin.common.util.CommonUtil
import com.cydalin.drfoneapp.R
import com.cydalin.transmore.ui.CommonWebViewActivity
import com.cydalin.transmore.ui.TransferHomeActivity

import com.gyf.immersionbar.ImmersionBar
import app.account.AccountManager2
import app.account.BindWsidTask
import app.account.UnbindWsidTask
import app.core.login.databinding.ActivityLoginBinding
import app.analytics.purchase.SensorsTracker
import app.network.FeatureFlags
import app.net.api.ActivityUtils
import app.ui.dialog.wsid.ContentDialog
import app.ui.DialogResult
import app.callback.LoadCallback
import app.network3.NetworkUtils
import app.util3.ToastUtils
import app.common.log.Logger

import java.lang.ref.WeakReference

/**
 * The layout switches between an account step (userLoginRlAccount) and a password step
 * (userLoginRlPassword), and the visibility of these two decides what Back and Next do.
 */
class DFLoginActivity : CommonBaseViewBindActivity<ActivityLoginBinding>() {
    /**
     * Assigned in initBinding. Reading it earlier throws UninitializedPropertyAccessException, so
     * checkAccountStatus relies on initBinding having run first.
     */
    private lateinit var mHandler: ActivityHandler

    /**
     * Starts true to match the masking that initViews applies, and onTogglePasswordClick flips it
     * on each tap.
     */
    private var passwordHidden = true

    override fun initData() {}

    override fun initBinding() {
        // Created before any click listener exists, so a login callback can never find the handler
        // unset.
        mHandler = ActivityHandler(this@DFLoginActivity)
        val statusBarHelper = ImmersionBar.with(this)
        // From API 29 the navigation bar is painted white. Older versions get a transparent bar
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            statusBarHelper.navigationBarColor(R.color.colorWhite)
        } else {
            statusBarHelper.transparentNavigationBar()
        }
        statusBarHelper
            .transparentStatusBar()
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true, 0.2f)
            .fullScreen(true)
            .init()
        // The binding is inflated after the bar styling, which uses only the activity and does not
        // need the views.
        binding = ActivityLoginBinding.inflate(layoutInflater)
    }

    private fun checkAccountStatus() {
        val checkAccountRes = BindWsidTask()
        // Each outcome ends the login flow differently. OVER and any other status, including null,
        // switch to the UI thread and then clear all bindings, while OK hands off to mHandler,
        // which does the user-info refresh.
        checkAccountRes.request { bindStatus: BindWsidTask.BindStatus? ->
            when (bindStatus) {
                BindWsidTask.BindStatus.OVER -> {
                    runOnUiThread { this@DFLoginActivity.onAccountOverdue() }
                    // Runs right after runOnUiThread queues the dialog. The unbind therefore does
                    // not wait for the dialog to be shown.
                    UnbindWsidTask.unbindAll(this@DFLoginActivity)
                }
                BindWsidTask.BindStatus.OK -> {
                    // Message 1 is the only `what` value that ActivityHandler reacts to, and the
                    // progress dialog stays open until WeakLoginCallback dismisses it.
                    mHandler.sendEmptyMessage(1)
                    SensorsTracker.trackActionEvent("LoginClick", "is_success", "True")
                }
                else -> {
                    runOnUiThread { this@DFLoginActivity.onCheckFailed() }
                    UnbindWsidTask.unbindAll(this@DFLoginActivity)
                }
            }
        }
    }

    private fun onAccountOverdue() {
        dismissDialog()
        showConfirmDialog()
    }

    private fun onCheckFailed() {
        dismissDialog()
        showMessage(R.string.fx_wsnet_lo_net_error)
    }

    /**
     * Builds a client that asks for the ID token and email, which GoogleLoginCallback later copies
     * into the registration bean. A null activity throws NullPointerException at `!!`, and the
     * callback always receives a null account, so the caller goes on to launchGoogleSignIn.
     */
    private fun startGoogleSignIn(activity: Activity?, listener: GoogleClientCallback) {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("GOOGLE_CLIENT_ID_PLACEHOLDER")
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(activity!!, gso)
        listener.onClientReady(null, mGoogleSignInClient)
    }

    /**
     * Stores the listener in a field because the result comes back later through onActivityResult,
     * matched by RC_SIGN_IN (1006).
     */
    fun launchGoogleSignIn(activity: Activity, mGoogleSignInClient: GoogleSignInClient, loginListener: GoogleLoginListener?) {
        this.loginListener = loginListener
        val signInIntent = mGoogleSignInClient.signInIntent
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Read only by handleGoogleSignInResult. While it is null, results are dropped by the safe
     * calls.
     */
    private var loginListener: GoogleLoginListener? = null

    /**
     * getResult throws ApiException when sign-in did not succeed. The failure text is
     * "code,message", so status 7 with message m becomes "7,m".
     */
    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                showMessage(R.string.fx_wsnet_lo_net_error)
                return
            }
            val account = task.getResult(ApiException::class.java)
            loginListener?.onSuccess(account)
        } catch (e: ApiException) {
            e.printStackTrace()
            loginListener?.onFailure(e.statusCode.toString() + "," + e.message)
        }
    }

    /**
     * The email and password fields get focus listeners that do nothing, and the content area
     * starts visible with the third-party area hidden.
     */
    override fun initListeners() {
        binding?.userLoginIvShowPassword?.setOnClickListener { v: View -> onTogglePasswordClick(v) }
        binding?.userLoginTvForgetPassword?.setOnClickListener { v: View -> onForgotPasswordClick(v) }
        binding?.userLoginBtnLogin?.setOnClickListener { v: View -> onLoginClick(v) }
        binding?.userLoginTvGoogle?.setOnClickListener { v: View -> onGoogleLoginClick(v) }
        binding?.userLoginTvSignUp?.setOnClickListener { v: View -> onSignUpClick(v) }
        binding?.userLoginBtnNext?.setOnClickListener { v: View -> onNextClick(v) }
        binding?.userLoginIvBack?.setOnClickListener { v: View -> onBackClick(v) }
        binding?.userLoginLlContent?.visibility = View.VISIBLE
        binding?.userLoginLlThirdParty?.visibility = View.GONE
        binding?.userLoginEdtAccount?.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }
        binding?.userLoginEdtPassword?.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }
    }

    /**
     * Back closes the screen only from the account step. On the password step it clears the
     * password and returns to the account step, so a typed password never survives a step change.
     */
    private fun onBackClick(v: View?) {
        if (binding != null && binding!!.userLoginRlPassword != null && binding!!.userLoginRlPassword.visibility == View.GONE) {
            hideSoftInput()
            finish()
        } else {
            binding?.userLoginEdtPassword?.setText("")
            binding?.userLoginRlPassword?.visibility = View.GONE
            binding?.userLoginRlAccount?.visibility = View.VISIBLE
            binding?.userLoginLlThirdParty?.visibility = View.VISIBLE
            binding?.userLoginLlThirdParty?.visibility = View.GONE
        }
    }

    private fun onNextClick(v: View?) {
        var firmName: TextView? = null
        val inputEmail: String = binding?.userLoginEdtAccount?.text.toString().trim()
        hideSoftInput()
        if (!TextUtils.isEmpty(inputEmail) && ActivityUtils.isValidEmail(inputEmail)) {
            setAccountInputState(false, null, binding.userLoginEdtAccount)
            SensorsTracker.trackActionEvent("LoginNextClick", "is_success", "True")
            firmName = binding?.userLoginTvAccount
            firmName?.text = String.format("%s: %s", AppModuleApplication.getAppContext().getString(R.string.user_firstname), inputEmail)
        } else {
            setAccountInputState(true, null, binding.userLoginEdtAccount)
            showMessage(R.string.fx_wsnet_email_valid)
            SensorsTracker.trackActionEvent("LoginNextClick", "is_success", "False")
        }
    }

    private fun onSignUpClick(v: View?) {
        startActivityWithArgs(DFSignUpActivity::class.java)
    }

    /**
     * Any exception thrown while the client is built or launched is shown as a token error instead
     * of crashing the click.
     */
    private fun onGoogleLoginClick(v: View?) {
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                showMessage(R.string.fx_wsnet_lo_net_error)
                return
            }
            startGoogleSignIn(this@DFLoginActivity, object : GoogleClientCallback {
                override fun onClientReady(account: GoogleSignInAccount?, client: GoogleSignInClient) {
                    if (account == null) {
                        launchGoogleSignIn(this@DFLoginActivity, client, GoogleLoginCallback(this@DFLoginActivity))
                    } else {
                        Logger.debug("initFinish: G" + account.id)
                        val bean = UserRegisterBean()
                        bean.email = account.email
                        // This is built the same way as in GoogleLoginCallback, so both Google
                        // paths send identical credentials for the same account id.
                        bean.password = CommonUtil.encode(CommonUtil.encode("G:" + account.id))
                        bean.firstname = "G:" + account.id
                        bean.lastname = account.displayName
                        bean.country = "unknown"
                        bean.lang = "en-us"
                        bean.region_type = 1
                        bean.register_type = 2
                        bean.account_type = 2
                        bean.platform_id = 6
                        bean.oauth_id = "" + account.id
                        bean.id_token = account.idToken
                        registerThirdParty(bean)
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            showMessage(R.string.fx_wsnet_error_token)
        }
    }

    /**
     * The length check uses the trimmed text, 6 to 32 characters inclusive, and the trimmed text
     * is sent. For example, "  abcd  " is rejected because "abcd" is only 4 characters.
     */
    private fun onLoginClick(v: View?) {
        doLogin()
    }

    /**
     * The order is hide keyboard, check network, validate password, show dialog, then call the
     * server. Because the dialog appears only after every early return, no return path has to
     * dismiss it.
     */
    private fun doLogin() {
        hideSoftInput()
        if (!NetworkUtils.isNetworkAvailable()) {
            SensorsTracker.trackActionEvent("LoginClick", "is_success", "False")
            showMessage(R.string.fx_wsnet_lo_net_error)
            return
        }
        // `!!` throws if the binding or the field is null, because TextUtils.isEmpty would accept
        // null and let the code go on.
        val paintPassword = binding?.userLoginEdtPassword?.text!!
        if (TextUtils.isEmpty(paintPassword)) {
            SensorsTracker.trackActionEvent("LoginClick", "is_success", "False")
            showMessage(R.string.fx_wsnet_lo_password_cannot_empty)
            return
        } else if (paintPassword.toString().trim().length < 6 || paintPassword.toString().trim().length > 32) {
            SensorsTracker.trackActionEvent("LoginClick", "is_success", "False")
            showMessage(R.string.fx_password_too_short)
            return
        }
        val password = paintPassword.toString().trim()
        showDialog()
        AccountManager2.getInstance(this@DFLoginActivity)
            .loginWithPassword(binding?.userLoginEdtAccount?.text.toString().trim(), password) { bean: LoginBean?, code: Int ->
                if (code == 200) {
                    checkAccountStatus()
                } else {
                    SensorsTracker.trackActionEvent("LoginClick", "is_success", "False")
                    dismissDialog()
                    // Codes 230015 and 231000 have their own messages. Any other code checks the
                    // network again, so a dropped connection is not reported as a wrong password.
                    when (code) {
                        230015 -> showMessage(R.string.fx_wsnet_online_identityverification)
                        231000 -> showMessage(R.string.fx_wsnet_lo_password_cannot_empty)
                        else -> if (NetworkUtils.isNetworkAvailable()) {
                            showMessage(R.string.fx_wsnet_lo_password_error)
                        } else {
                            showMessage(R.string.fx_wsnet_lo_net_error)
                        }
                    }
                }
            }
    }

    override fun initViews() {
        // The password starts masked, which passwordHidden = true assumes.
        binding?.userLoginEdtPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /**
     * isError=true keeps or returns to the account step and focuses the email, and isError=false
     * shows the password step and focuses the password. Error styling is applied only when
     * inputLayout is non-null.
     */
    private fun setAccountInputState(isError: Boolean, inputLayout: TextInputLayout?, et: EditText) {
        if (isError && null != inputLayout) {
            setInputLineStyle(ERROR_EMAIL_INPUT_HINT_TEXT, inputLayout, et)
        }
        if (!isError) {
            binding?.userLoginLlContent?.visibility = View.VISIBLE
        }
        binding?.userLoginRlPassword?.visibility = if (isError) View.GONE else View.VISIBLE
        binding?.userLoginRlAccount?.visibility = if (isError) View.VISIBLE else View.GONE
        if (isError) {
            binding?.userLoginEdtAccount?.isFocusable = true
            binding?.userLoginEdtAccount?.isFocusableInTouchMode = true
            binding?.userLoginEdtAccount?.requestFocus()
            binding?.userLoginLlThirdParty?.visibility = View.VISIBLE
            binding?.userLoginLlThirdParty?.visibility = View.GONE
        } else {
            binding?.userLoginEdtPassword?.isFocusable = true
            binding?.userLoginEdtPassword?.isFocusableInTouchMode = true
            binding?.userLoginEdtPassword?.requestFocus()
            binding?.userLoginLlThirdParty?.visibility = View.GONE
            binding?.userLoginLlThirdParty?.visibility = View.GONE
        }
    }

    /**
     * Plain text uses HideReturnsTransformationMethod and masked text uses
     * PasswordTransformationMethod. After the switch the cursor is put back at the end of the
     * current text.
     */
    private fun onTogglePasswordClick(v: View?) {
        passwordHidden = if (passwordHidden) {
            binding?.userLoginIvShowPassword?.setImageResource(R.drawable.set_show_password) //明文
            binding?.userLoginEdtPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            false
        } else {
            binding?.userLoginIvShowPassword?.setImageResource(R.drawable.set_notshow_password) //密文
            binding?.userLoginEdtPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
            true
        }
        binding?.userLoginEdtPassword?.setSelection(binding?.userLoginEdtPassword?.text.toString().length)
    }

    private fun onForgotPasswordClick(v: View?) {
        // Opens the password-reset page in CommonWebViewActivity, with the URL and title passed as
        // extras under the keys that activity reads.
        startActivityWithArgs(CommonWebViewActivity::class.java, "xwalkview_url", "https://accounts.example/web/reset?app_reset=1", "xwalkview_title", getResources().getString(R.string.fx_wsnet_lo_forget_password))
    }

    private fun showMessage(resId: Int) {
        ToastUtils.show(getResources().getString(resId))
    }

    /**
     * Receives the built client together with an already signed-in account, if one exists.
     */
    interface GoogleClientCallback {
        fun onClientReady(account: GoogleSignInAccount?, client: GoogleSignInClient)
    }

    /**
     * Shows the dialog, registers, and on 200 refreshes the user info before openHome. If the
     * refresh fails, the dialog is dismissed without a message, while a non-200 registration shows
     * the failure toast.
     */
    private fun registerThirdParty(bean: UserRegisterBean) {
        try {
            showDialog()
            AccountManager2.getInstance(this@DFLoginActivity).registerThirdParty(bean) { bean1: LoginBean?, code: Int ->
                Logger.log("register--onResponse: $code")
                if (code == 200) {
                    AccountManager2.getInstance(this@DFLoginActivity).refreshUserInfo(object : LoadCallback<UserInfoBean> {
                        override fun onSuccess(data: UserInfoBean) {
                            dismissDialog()
                            openHome(data)
                        }

                        override fun onError(error: String) {
                            dismissDialog()
                        }
                    })
                } else {
                    dismissDialog()
                    showMessage(R.string.fx_wsnet_lo_failed)
                }
            }
        } catch (e: Exception) {
            Logger.log("thirdRegis: " + e.localizedMessage)
            e.printStackTrace()
        }
    }

    /**
     * Inside this app's own package the screen just finishes and returns to whatever opened it.
     * Under any other package it starts TransferHomeActivity and leaves this activity in the back
     * stack.
     */
    private fun openHome(bean: UserInfoBean) {
        if (packageName == "com.cydalin.drfoneapp") {
            finish()
        } else {
            startActivity(Intent(AppModuleApplication.getAppContext(), TransferHomeActivity::class.java))
        }
    }

    /**
     * The network check runs before the request code is tested, so without a connection every
     * result is ignored, not only sign-in results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!NetworkUtils.isNetworkAvailable()) {
            showMessage(R.string.fx_wsnet_lo_net_error)
            return
        }
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        }
    }

    /**
     * Holds the activity strongly. onSuccess throws if account is null, and onFailure ignores the
     * message and always shows the token error.
     */
    private class GoogleLoginCallback(private val activity: DFLoginActivity) : GoogleLoginListener {
        override fun onSuccess(account: GoogleSignInAccount?) {
            Logger.debug("loginSuccess: G" + account!!.id)
            val bean = UserRegisterBean()
            bean.email = account.email
            bean.password = CommonUtil.encode(CommonUtil.encode("G:" + account.id))
            bean.firstname = "G:" + account.id
            bean.lastname = account.displayName
            bean.country = "unknown"
            bean.lang = "en-us"
            bean.region_type = 1
            bean.register_type = 2
            bean.account_type = 2
            bean.platform_id = 6
            bean.oauth_id = "" + account.id
            bean.id_token = account.idToken
            activity.registerThirdParty(bean)
        }

        override fun onFailure(message: String?) {
            activity.showMessage(R.string.fx_wsnet_error_token)
        }
    }

    interface GoogleLoginListener {
        fun onSuccess(account: GoogleSignInAccount?)
        fun onFailure(message: String?)
    }

    /**
     * Drops a pending message 1, so no user-info refresh starts after the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Logs a display event on every resume, not only the first. In debug mode it also prefills
     * both fields, overwriting anything the user typed.
     */
    override fun onResume() {
        super.onResume()
        SensorsTracker.trackEvent("LoginDisplay")
        if (FeatureFlags.isDebugMode()) {
            binding?.userLoginEdtAccount?.setText("tester001@mail.example")
            binding?.userLoginEdtPassword?.setText("TEST_PASSWORD")
        }
    }

    /**
     * Hides the keyboard whenever the screen leaves the foreground.
     */
    override fun onStop() {
        super.onStop()
        hideSoftInput()
    }

    /**
     * The dialog's result callback does nothing, so the user's choice does not change this
     * screen's state.
     */
    private fun showConfirmDialog() {
        ContentDialog(this, { _: DialogResult -> }, R.string.tip_to_over_device_wsid, R.string.revoke_other_devices)
    }

    companion object {
        /**
         * The request code used by launchGoogleSignIn and checked in onActivityResult.
         */
        private const val RC_SIGN_IN = 1006
        /**
         * Passed to setInputLineStyle when the email is marked as wrong.
         */
        private const val ERROR_EMAIL_INPUT_HINT_TEXT = 1004

        /**
         * Holds the activity through a WeakReference, so a queued message does not keep a
         * destroyed activity in memory.
         */
        class ActivityHandler(activity: DFLoginActivity) : Handler() {
            private val activityRef: WeakReference<DFLoginActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // Message 1: the account check passed, load the user info
                if (msg.what == 1) {
                    val activity = activityRef.get()
                    // The activity can already be null here. The refresh still starts, and
                    // WeakLoginCallback then finds nothing to update.
                    AccountManager2.getInstance(activity).refreshUserInfo(WeakLoginCallback(activity))
                }
            }

            /**
             * Holds the activity weakly, so it is null if it was already cleared or collected.
             */
            class WeakLoginCallback(activity: DFLoginActivity?) : LoadCallback<UserInfoBean?> {
                private val activityRef: WeakReference<DFLoginActivity?> = WeakReference(activity)

                override fun onSuccess(data: UserInfoBean?) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        activity.dismissDialog()
                        // Throws if the refresh reports success with null data.
                        activity.openHome(data!!)
                        UnbindWsidTask.setUnbindFlag(false)
                    }
                }

                override fun onError(error: String) {
                    val activity = activityRef.get()
                    if (activity != null) {
                        activity.dismissDialog()
                    }
                    // Set outside the null check, so the failed refresh is recorded even when the
                    // activity is gone.
                    UnbindWsidTask.setUnbindFlag(true)
                }
            }
        }
    }
}
