/*
 * Answers package-manager and Google Play services questions: whether a package is installed, what
 * its version name is, and what the services status code is. Every check catches exceptions and
 * falls back to a sentinel value instead of throwing. isGooglePlayServicesAvailable chains two
 * checks. It first uses isInstalled on the store package, then calls
 * checkGooglePlayServicesStatus, where -1 means a null context or an exception.
 */
package com.ws.wutsandroid.util

import android.content.Context
import android.content.pm.PackageInfo

import com.google.android.gms.common.GoogleApiAvailability

import mt.cydalin.baselibrary.utils.UIUtils

object PkgUtil {
    const val WHATS_APP = "com.whatsapp"
    private const val GOOGLE_NAME = "com.android.vending"

    const val IS_TO_ANDROID_CRYPT15 = "is_to_android_crypt15"


    /**
     * 检测Google Play Services是否可用
     */
    @JvmStatic
    fun checkGooglePlayServicesStatus(context: Context?): Int {
        // -1 is not a code the availability API returns, so it only marks a null context or a
        // thrown call.
        var status = -1
        if (context == null) return status
        try {
            status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * 获取应用版本号
     */
    @JvmStatic
    fun getVersion(pkgName: String, context: Context? = UIUtils.getContext()): String {
        // Failures come back as sentinel strings, never null: one for a missing context, one for
        // an unknown package or a null versionName.
        if (context == null) return "nullContext"
        var version = "nullVersion"
        try {
            val packageInfo: PackageInfo =
                context.packageManager.getPackageInfo(pkgName, 0)
            version = packageInfo.versionName ?: "nullVersion"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    /**
     * 应用是否安装
     */
    @JvmStatic
    fun isInstalled(context: Context?, pkgName: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            // A null context or a package that cannot be found (getPackageInfo throws) both leave
            // packageInfo null, which gives false.
            packageInfo = context?.packageManager?.getPackageInfo(
                pkgName,
                0
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (packageInfo == null) {
            return false
        } else {
            return true
        }
    }

    @JvmStatic
    fun isInstalledGooglePlay(context: Context?): Boolean {
        return isInstalled(context, GOOGLE_NAME)
    }

    fun isGooglePlayServicesAvailable(context: Context?): Boolean {
        // Only -1 is rejected, so a non-zero error status from the API still yields true when the
        // store package is installed.
        return isInstalledGooglePlay(context) && checkGooglePlayServicesStatus(context) != -1
    }

}
