/*
 * Declares the methods the mini program may call through the uni module system. Subclasses supply
 * the push registration, badge and flavor answers, while the version code is read from this app's
 * installed package.
 */
package com.fendelix.unimp.modules

import app.util.VersionUtils
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.common.UniModule

/** The app's calls that the mini program may make. */
abstract class AppModule : UniModule() {
    val appVersionCode: Long get() = VersionUtils.getVersionCode(mUniSDKInstance.context)

    /**
     * With uiThread = false the SDK may run these calls off the UI thread.
     */
    @UniJSMethod(uiThread = false)
    abstract fun pushGetCID(): String

    @UniJSMethod(uiThread = false)
    abstract fun pushBindAlias(alias: String): Boolean

    @UniJSMethod(uiThread = false)
    abstract fun pushUnBindAlias(alias: String): Boolean

    @UniJSMethod(uiThread = false)
    abstract fun pushSetBadgeNum(n: Int): Boolean

    @UniJSMethod(uiThread = false)
    abstract fun appFlavor(): String
}
