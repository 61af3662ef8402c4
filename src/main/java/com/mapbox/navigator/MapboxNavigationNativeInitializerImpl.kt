/*
 * Startup initializer for the navigation native layer: once the common SDK initializer has run, it
 * initializes the MapboxNavigationNative object, loads the "navigator-android" module through the
 * shared loader and logs "Loaded".
 */
package com.mapbox.navigator

import android.content.Context
import androidx.startup.Initializer
import com.mapbox.common.MapboxSDKCommonInitializerImpl
import com.mapbox.common.core.module.CommonSingletonModuleProvider
import logmodel.LogMessage
import logmodel.LogTag

class MapboxNavigationNativeInitializerImpl : Initializer<MapboxNavigationNative> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Declaring the common initializer here makes it run first, so the loader and logger used
        // in create already exist.
        return listOf(MapboxSDKCommonInitializerImpl::class.java)
    }

    override fun create(context: Context): MapboxNavigationNative {
        val navigator = MapboxNavigationNative
        navigator.initialize(context)

        val commonLoader = CommonSingletonModuleProvider.loaderInstance
        commonLoader.load("navigator-android")

        CommonSingletonModuleProvider.loggerInstance.log(
            LogTag("MapboxNavigationNative"),
            LogMessage("Loaded"),
        )

        return navigator
    }
}
