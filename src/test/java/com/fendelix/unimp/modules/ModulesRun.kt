/*
 * Prints each native module call the mini program can make, through a runtime activity opened
 * against a local server. It covers the push and flavor methods, the scan and face activities
 * answered with results or a cancel, and two pings, one of them lacking an ip. Return values and
 * callback answers are printed as they arrive.
 */
package com.fendelix.unimp.modules

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import io.dcloud.feature.sdk.UniMPActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil
import testing.openRuntime
import updateserver.UpdateServer

/** The mini program's calls to the native modules: mvn test -Dtest=ModulesRun */
@RunWith(RobolectricTestRunner::class)
class ModulesRun {
    private lateinit var runtime: UniMPActivity
    /**
     * Counts callback answers, so the ping calls can wait for theirs.
     */
    private var answers = 0

    private fun call(module: String, method: String, vararg args: Any?) {
        // The callback prints and counts each answer, and the return value is printed only when it
        // is not null.
        val result = runtime.callModule(module, method, JSONArray(args.toList())) { println("  answer: $it"); answers++ }
        println("$module.$method(${args.joinToString()})" + if (result != null) " = $result" else "")
    }

    /** Answers the activity the last call started for a result. */
    private fun answer(resultCode: Int, data: Intent?) {
        // Takes the activity the runtime most recently started for a result and feeds the given
        // result back to it.
        val started = shadowOf(runtime).nextStartedActivityForResult
        println("  started ${started.intent.component?.className} for request ${started.requestCode}")
        shadowOf(runtime).receiveResult(started.intent, resultCode, data)
    }

    @Test
    fun run() = UpdateServer(0, ByteArray(0)).use { server ->
        runtime = openRuntime(server).get()
        call("MyAppModule", "pushGetCID")
        call("MyAppModule", "pushGetCID")
        call("MyAppModule", "pushBindAlias", "a")
        call("MyAppModule", "pushUnBindAlias", "a")
        call("MyAppModule", "pushSetBadgeNum", 3)
        call("MyAppModule", "appFlavor")
        call("CameraModule", "jumpScanCode")
        answer(Activity.RESULT_OK, Intent().putExtra("scan_result", "6901234567892"))
        call("CameraModule", "jumpFaceDetection")
        answer(Activity.RESULT_OK, Intent().putExtra("file_path", "/sdcard/face.jpg"))
        call("CameraModule", "jumpFaceDetection")
        answer(Activity.RESULT_CANCELED, null)
        val before = answers
        call("NetworkModule", "ping", JSONObject().fluentPut("ip", "127.0.0.1").fluentPut("timeout", 3000))
        idleUntil { answers > before }
        // This ping has no ip; after a fixed second of idling, the count shows how many answers it
        // produced, with the first ping's single answer subtracted.
        call("NetworkModule", "ping", JSONObject().fluentPut("timeout", 3000))
        idleUntil(1000) { false }
        println("  answers to the ping without ip: ${answers - before - 1}")
    }
}
