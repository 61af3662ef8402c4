/*
 * Acts as the main screen. initData creates a MainToIosChannel and asks for storage and
 * phone-state permissions. The result is saved under "permission_granted", and the channel is
 * initialized only on success. Activity results either repeat the permission request or log the
 * outcome of an update flow. The view handlers open a web page or start the channel, and onResume
 * refreshes the guide texts each time the screen returns.
 */
package com.ws.socialtransfer.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView

import com.ws.socialtransfer.R

import mt.cydalin.baselibrary.utils.PermissionListener
import mt.cydalin.baselibrary.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.klog.KLog

class MainActivity : AppBaseActivity() {
    /**
     * This is assigned only in initData, so the permission callback and onGetkey depend on
     * initData having run first.
     */
    private lateinit var mainToIosChannel: MainToIosChannel
    private val REQUEST_CODE_UPDATE = 9001

    override fun layoutId(): Int {
        return R.layout.to_ios_activity_main
    }

    override fun initData() {
        mainToIosChannel = MainToIosChannel()
        // The channel is created before this call because permissionSuccess uses it.
        requestAppPermissions()
    }

    private val PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)

    fun requestAppPermissions() {
        // The PERMISSION array is spread as varargs with request code 1, and exactly one of the
        // two callbacks records the outcome.
        requestPermission(1, object : PermissionListener {
            override fun permissionSuccess() {
                SaveUtils.getInstance(this@MainActivity)
                    .putBoolean("permission_granted", true)
                mainToIosChannel.initialize(this@MainActivity)
            }

            override fun permissionFail() {
                SaveUtils.getInstance(this@MainActivity)
                    .putBoolean("permission_granted", false)
            }
        }, *PERMISSION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 2020 repeats the whole permission request.
        if (2020 == requestCode) {
            requestAppPermissions()
        }else if (requestCode == REQUEST_CODE_UPDATE) {
            when (resultCode) {
                // All three outcomes, success included, are logged at error level under the
                // "GPUpdate" tag.
                Activity.RESULT_OK -> KLog.e("GPUpdate", "应用内更新成功")
                Activity.RESULT_CANCELED -> KLog.e("GPUpdate", "应用内更新, 用户取消")
                else -> KLog.e("GPUpdate", "应用内更新，遇到错误")
            }
        }
    }

    override fun initView() {
        initToolBar(this, getString(R.string.wutsapper_app_name))
    }

    fun onDesktopVersion(view: View) {
        openWithWeb(this, R.string.desktop_version, ToolUtil.getMTHomeUrlByLanguage())
    }

    fun onGetkey(view: View) {
        // initialize runs again here before onGetStart, even if the permission callback has
        // already called it.
        mainToIosChannel.initialize(this)
        mainToIosChannel.onGetStart(this)
    }

    override fun onResume() {
        super.onResume()
        // These texts are set in onResume rather than initView, so they are reapplied every time
        // the activity resumes.
        val main_page_guide_str1 = Html.fromHtml(UIUtils.getString(R.string.main_page_guide_str1))
        findViewById<TextView>(R.id.tv_method_one).text = main_page_guide_str1

        val main_page_guide_str2 = Html.fromHtml(UIUtils.getString(R.string.main_page_guide_str2))
        findViewById<TextView>(R.id.tv_method_two).text = main_page_guide_str2
    }
}
