/*
 * Asserts the native modules as the mini program sees them through a runtime activity. Push and
 * flavor calls return their values directly. Camera calls answer through the callback once the
 * activity they start returns. Pings answer later with the ping output or a timeout text.
 */
package com.fendelix.unimp.modules

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import io.dcloud.feature.sdk.UniMPActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idleUntil
import testing.openRuntime
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    private lateinit var runtime: UniMPActivity
    /**
     * Collects every callback answer in arrival order, with each add synchronized on the list.
     */
    private val answers = mutableListOf<Any?>()

    /**
     * The server is closed as soon as setup returns.
     */
    @Before
    fun open() = UpdateServer(0, ByteArray(0)).use { runtime = openRuntime(it).get() }

    private fun call(module: String, method: String, vararg args: Any?) =
        runtime.callModule(module, method, JSONArray(args.toList())) { synchronized(answers) { answers += it } }

    @Test
    fun pushCallsAnswer() {
        // The client id is not a fixed value, only stable across calls.
        val cid = call("MyAppModule", "pushGetCID") as String
        assertEquals(cid, call("MyAppModule", "pushGetCID"))
        assertEquals(true, call("MyAppModule", "pushBindAlias", "a"))
        assertEquals(true, call("MyAppModule", "pushUnBindAlias", "a"))
        assertEquals(true, call("MyAppModule", "pushSetBadgeNum", 3))
        assertEquals("release", call("MyAppModule", "appFlavor"))
    }

    @Test
    fun scanAndFaceResultsReachTheCallback() {
        // Checks the next activity started for a result by class and request code, then delivers
        // the given result back.
        fun answer(className: String, requestCode: Int, resultCode: Int, data: Intent?) {
            val started = shadowOf(runtime).nextStartedActivityForResult
            assertEquals(className, started.intent.component!!.className)
            assertEquals(requestCode, started.requestCode)
            shadowOf(runtime).receiveResult(started.intent, resultCode, data)
        }
        call("CameraModule", "jumpScanCode")
        // Scanning is started with request code 1 and face detection with request code 2.
        answer("com.fendelix.unimp.scan.ScanCodeActivity", 1, Activity.RESULT_OK, Intent().putExtra("scan_result", "123"))
        call("CameraModule", "jumpFaceDetection")
        answer("com.fendelix.unimp.face.detection.FaceDetectionActivity", 2, Activity.RESULT_OK, Intent().putExtra("file_path", "/p.jpg"))
        call("CameraModule", "jumpFaceDetection")
        answer("com.fendelix.unimp.face.detection.FaceDetectionActivity", 2, Activity.RESULT_CANCELED, null)
        // The face path comes back as a file uri, and a cancelled face detection answers null.
        assertEquals(listOf("123", "file:///p.jpg", null), answers)
    }

    @Test
    fun missingScanActivityToastsAndAnswersNull() {
        // Makes starting an activity that does not resolve fail, so the scan activity counts as
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        call("CameraModule", "jumpScanCode")
        assertEquals("扫码库未集成", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(null), answers)
    }

    @Test
    fun pingAnswersThreePings() {
        call("NetworkModule", "ping", JSONObject().fluentPut("ip", "127.0.0.1").fluentPut("timeout", 3000))
        idleUntil { answers.isNotEmpty() }
        // Each ping's output contains "1 packets transmitted" once, so three occurrences mean
        // three pings in one answer.
        assertEquals(3, (answers.single() as String).split("1 packets transmitted").size - 1)
    }

    @Test
    fun pingWithNothingReadInTimeAnswersTimeout() {
        // With a zero timeout nothing is read in time, so the single answer is the timeout text.
        call("NetworkModule", "ping", JSONObject().fluentPut("ip", "127.0.0.1").fluentPut("timeout", 0))
        idleUntil { answers.isNotEmpty() }
        assertEquals(listOf("超时"), answers)
    }
}
