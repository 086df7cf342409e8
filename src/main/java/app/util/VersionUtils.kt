/*
 * Returns this app's installed version code, read from its own package info.
 */
package app.util

import android.content.Context

object VersionUtils {
    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
}
