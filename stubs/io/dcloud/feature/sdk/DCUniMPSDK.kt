// Stand-in for the mini-program runtime (uni-app): unpacks a mini program and opens it in UniMPActivity.
package io.dcloud.feature.sdk

import android.content.Context
import android.content.Intent
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** An open mini program. */
interface IUniMP {
    val appid: String
}

object DCUniMPSDK {
    fun getInstance() = this

    /** The folder a mini program runs from: beside its .wgt archive. */
    fun runPath(wgtPath: String, appid: String) = File(File(wgtPath).parentFile, "apps/$appid/www")

    /** Unpacks the .wgt archive; answers 1, or -1 and the reason. */
    fun releaseWgtToRunPath(appid: String, configuration: UniMPReleaseConfiguration, callback: (Int, Any?) -> Unit) {
        val runPath = runPath(configuration.wgtPath, appid)
        try {
            ZipFile(configuration.wgtPath).use { zip ->
                for (entry in zip.entries()) {
                    val target = File(runPath, entry.name)
                    if (entry.isDirectory) target.mkdirs() else {
                        target.parentFile!!.mkdirs()
                        zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                    }
                }
            }
        } catch (e: IOException) {
            callback(-1, e.message)
            return
        }
        callback(1, null)
    }

    fun openUniMP(context: Context, appid: String, configuration: UniMPOpenConfiguration): IUniMP {
        context.startActivity(
            Intent(context, UniMPActivity::class.java).putExtra("appid", appid)
                .putExtra("extraData", configuration.extraData.toString()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return object : IUniMP {
            override val appid = appid
        }
    }
}
