package util

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * The authority, packageName plus ".dc.fileprovider", must match the declared FileProvider. From
 * API 24, file uris passed to other apps are refused.
 */
object FileUtils {
    /** A uri another app may open: the app's FileProvider from API 24, a file uri below. */
    fun getUri(file: File, context: Context): Uri =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) Uri.fromFile(file)
        else FileProvider.getUriForFile(context, context.packageName + ".dc.fileprovider", file)
}
