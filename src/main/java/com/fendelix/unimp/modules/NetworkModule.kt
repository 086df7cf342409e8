/*
 * Runs the system ping command three times at once against one address and returns the joined
 * output, or a timeout message, to the JavaScript caller. ping starts a parent coroutine on the
 * activity's lifecycle scope. The parent launches a child that awaits three asyncPing jobs writing
 * into one StringBuffer. The parent waits out the timeout before deciding whether to report one,
 * and it reports any thrown error's message through the same callback.
 */
package com.fendelix.unimp.modules

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONObject
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import io.dcloud.feature.uniapp.utils.UniLogUtils
import java.io.BufferedReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class NetworkModule : UniModule() {
    /**
     * ping 指定的 IP
     * @param json 参数包含 ip 和 timeout
     */
    @UniJSMethod
    fun ping(json: JSONObject, callback: UniJSCallback) {
        // Without an ip the method returns and never calls back.
        val ip = json.getString("ip") ?: return
        // The value goes to delay, so it is in milliseconds; the default is 50.
        val timeout = json.getLong("timeout") ?: 50L
        val lifeScope = (mUniSDKInstance.context as FragmentActivity).lifecycleScope
        // StringBuffer is synchronized, so the three jobs can append from different IO threads.
        val resultBuffer = StringBuffer()
        lifeScope.launch(Dispatchers.IO) {
            try {
                val task = launch {
                    val async1 = asyncPing(this, ip, resultBuffer)
                    val async2 = asyncPing(this, ip, resultBuffer)
                    val async3 = asyncPing(this, ip, resultBuffer)
                    async1.await()
                    async2.await()
                    async3.await()
                    val result = resultBuffer.toString()
                    callback.invoke(result)
                    UniLogUtils.i(result)
                }
                delay(timeout)
                // A timeout is reported only when nothing has been read yet. If a single line has
                // arrived, no message is sent here, and the full result comes later from the
                // child.
                if (task.isActive && resultBuffer.isEmpty()) {
                    callback.invoke("超时")
                    task.cancel()
                }
            } catch (e: Throwable) {
                callback.invoke(e.message)
                UniLogUtils.e(e.message)
            }
        }
    }

    fun asyncPing(lifeScope: CoroutineScope, ip: String, resultBuffer: StringBuffer) =
        lifeScope.async(Dispatchers.IO) {
            // ip is passed as a single argument so it cannot add further arguments to the command
            val process = Runtime.getRuntime().exec(arrayOf("ping", "-W1", "-c1", ip))
            val inputStream = process.inputStream
            val bufferedReader = BufferedReader(inputStream.reader(), DEFAULT_BUFFER_SIZE)
            var line = bufferedReader.readLine()
            // Checking isActive lets cancellation stop reading; the ping process and its streams are
            // then released.
            while (line != null && isActive) {
                // Lines are appended without separators, so output from the three runs joins
                // together and may interleave.
                resultBuffer.append(line)
                line = bufferedReader.readLine()
            }
            process.destroy()
            resultBuffer
        }

}
