/*
 * Handles the outcome of a Facebook login through the SDK callback: success, cancel and error each
 * log a message, and success also reads the access token's application and user IDs.
 */
package com.cydalin.drfoneapp.ui.user

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import logging.core.api.Logger

class FacebookLoginCallback : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        // 成功登录
        Logger.i("登录成功")

        val appId = result.accessToken.applicationId
        val userId = result.accessToken.userId
    }

    override fun onCancel() {
        // 用户取消了登录
        Logger.i("登录取消")
    }


    override fun onError(error: FacebookException) {
        // 登录发生错误
        Logger.i("登录错误:${error}")
    }
}
