/*
 * Turns a Google sign-in result into a third-party registration request handed back to the login
 * activity, or shows a fixed failure toast when sign-in fails.
 */
package com.cydalin.drfoneapp.ui.user

import app.util.log.Logger
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.cydalin.common.bean.UserRegisterBean
import com.cydalin.common.util.FileUtils
import com.cydalin.drfoneapp.R

class GoogleLoginCallback(private val activity: DFLoginActivity) : DFLoginActivity.GoogleSignInCallback {
    override fun onSignInSuccess(account: GoogleSignInAccount) {
        Logger.debug("loginSuccess: G${account.id}")
        val bean = UserRegisterBean().apply {
            email = account.email
            // The password and first name both come from the "G:"-prefixed account id rather than
            // user input, with encrypt applied twice to the password.
            password = FileUtils.encrypt(FileUtils.encrypt("G:${account.id}"))
            firstname = "G:${account.id}"
            lastname = account.displayName
            country = "unknown"
            lang = "en-us"
            region_type = 1
            register_type = 2
            account_type = 2
            platform_id = 6
            oauth_id = account.id.toString()
            id_token = account.idToken
        }

        activity.registerThirdParty(bean)
    }

    /**
     * The error text is ignored, and only the fixed string resource is shown.
     */
    override fun onSignInError(error: String) {
        activity.showToastById(R.string.google_login_failed)
    }
}
