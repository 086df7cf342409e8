/*
 * Prints, rather than asserts, what SplashActivity does against a local update server in three
 * cases: a newer version, the current one, and a download that is not an archive. Each run shows
 * the states seen, the started activity and its appid, the unpacked files and whether the splash
 * is finishing.
 */
package com.fendelix.foot.bath.main

import android.os.Looper
import app.unimp.MiniProgramConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.launch
import testing.wgt
import updateserver.UpdateServer

/** The start from the launcher: mvn test -Dtest=LaunchRun */
@RunWith(RobolectricTestRunner::class)
class LaunchRun {
    private fun run(title: String, server: UpdateServer) = server.use {
        println("== $title")
        val (controller, _) = launch(server) { println("state: loading=${it.isLoading} status=${it.statusText} error=${it.errorMessage}") }
        val app = RuntimeEnvironment.getApplication()
        // If nothing was started, the launch ended in an error, so the rest of the run is skipped.
        val opened = shadowOf(app).nextStartedActivity ?: return
        println("event 1, started ${opened.component?.className} appid=${opened.getStringExtra("appid")}")
        val wgt = File(app.externalCacheDir, MiniProgramConfig.appId() + ".wgt").path
        println("unpacked: " + DCUniMPSDK.runPath(wgt, MiniProgramConfig.appId()).walk().filter { it.isFile }.toList())
        // Five seconds of looper time let the later event arrive and finish the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        println("event 2, launcher finishing=${controller.get().isFinishing}")
    }

    @Test
    fun newerVersion() = run("newer version", UpdateServer(101, wgt()))

    @Test
    fun upToDate() = run("up to date", UpdateServer(100, wgt()))

    @Test
    fun noArchive() = run("a .wgt that is no archive", UpdateServer(101, "no archive".toByteArray()))
}
