/*
 * Opens a face-detection or code-scanning screen by its class name and passes the screen's string
 * result back to the JavaScript caller. Both launch methods store the caller's callback in one
 * shared field and start the screen with their own request code (1 for scanning, 2 for face
 * detection). onActivityResult chooses the reply by that code. Launching a second screen before
 * the first returns replaces the stored callback.
 */
package com.fendelix.unimp.modules

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule

class CameraModule : UniModule() {
    private var callback: UniJSCallback? = null


    /**
     * 跳转到人脸检测界面
     */
    @UniJSMethod(uiThread = true)
    fun jumpFaceDetection(uniJSCallback: UniJSCallback) {
        this.callback = uniJSCallback
        // The cast expects the hosting context to be an Activity, because startActivityForResult
        // needs one.
        val activity = mUniSDKInstance.context as Activity
        val intent = Intent()
        intent.setClassName(activity, "com.fendelix.unimp.face.detection.FaceDetectionActivity")
        try {
            activity.startActivityForResult(intent, 2)
        } catch (e: Exception) {
            Toast.makeText(mUniSDKInstance.context, "人脸检测库未集成", Toast.LENGTH_SHORT).show()
            // When the screen cannot be started, the caller still gets a null reply and is not
            // left waiting.
            this.callback?.invoke(null)
        }
    }


    @UniJSMethod(uiThread = true)
    fun jumpScanCode(uniJSCallback: UniJSCallback) {
        this.callback = uniJSCallback
        val activity = mUniSDKInstance.context as Activity
        val intent = Intent()
        intent.setClassName(activity, "com.fendelix.unimp.scan.ScanCodeActivity")
        try {
            activity.startActivityForResult(intent, 1)
        } catch (e: Exception) {
            Toast.makeText(mUniSDKInstance.context, "扫码库未集成", Toast.LENGTH_SHORT).show()
            this.callback?.invoke(null)
        }
    }


    /**
     * 第三方页面回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1) {
            // The scanned text is passed on unchanged, or null when no data came back.
            this.callback?.invoke(data?.getStringExtra("scan_result"))
        } else if (requestCode == 2) {
            var filePath = data?.getStringExtra("file_path")
            if (filePath.isNullOrEmpty()) {
                this.callback?.invoke(null)
            } else {
                filePath = "file://$filePath"
                this.callback?.invoke(filePath)
            }
        }
    }
}
