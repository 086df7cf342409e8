/*
 * Lets a WebView's file inputs open the camera, video recorder, sound recorder or a content
 * picker. onShowFileChooser keeps the WebView callback in filePathCallback and starts an activity
 * for result. It uses request code 1 for photos, 2 for video and 3 for audio or picking. The host
 * activity's result handling must then call deliverResult, which answers the stored callback.
 * Photos and video go to fixed files in the external cache, so each capture overwrites the last.
 */
package webview.chooser

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import util.FileUtils
import java.io.File

class FileChooserClient(val context: Context) : WebChromeClient() {
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    fun photoFile() = File(context.externalCacheDir, "take_photo.png")
    fun videoFile() = File(context.externalCacheDir, "video.mp4")

    /**
     * Passes null instead of an array when the capture failed or no uri came back, which WebView
     * treats as a cancelled choice.
     */
    fun deliverResult(success: Boolean, uri: Uri?) = filePathCallback?.onReceiveValue(if (success && uri != null) arrayOf(uri) else null)


    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, params: FileChooserParams?
    ): Boolean {
        this.filePathCallback = filePathCallback
        val acceptType = params?.acceptTypes?.firstOrNull().run { if (isNullOrEmpty()) "*/*" else this }
        val capture = params?.isCaptureEnabled == true
        // Throws ClassCastException unless the client was built with an Activity context.
        val activity = context as Activity

        // Capture of any other type opens the picker below.
        if (capture && acceptType in listOf("image/*", "video/*", "audio/*")) when (acceptType) {
            "image/*" -> {
                try {
                    // The permission request does not wait for an answer; the capture intent
                    // starts right away either way.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 99)
                    }
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(photoFile(), context))
                    activity.startActivityForResult(intent, 1)
                } catch (e: Throwable) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    // Returning false tells WebView that this client will not call the callback,
                    // although the callback stays stored.
                    return false
                }
            }

            "video/*" -> {
                try {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 99)
                    }

                    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(videoFile(), context))
                    activity.startActivityForResult(intent, 2)
                } catch (e: Throwable) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    return false
                }
            }

            "audio/*" -> {
                try {
                    val intent = Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                    activity.startActivityForResult(intent, 3)
                } catch (e: Throwable) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        else {
            try {
                val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(acceptType)
                // Picking shares request code 3 with audio recording, so results of both arrive
                // under the same code.
                activity.startActivityForResult(intent, 3)
            } catch (e: Exception) {
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                return false
            }
        }

        return true
    }

}
