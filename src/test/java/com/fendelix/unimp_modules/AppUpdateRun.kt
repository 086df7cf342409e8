/*
 * Prints the app update flow that resuming the runtime activity triggers. With a newer version it
 * prints the dialog's composition before and after clicking update, then clicks install and prints
 * the started intent. With the current version it prints the request count across a second resume.
 * A final run prints the dialog while the server cuts the download off halfway.
 */
package com.fendelix.unimp_modules

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testing.dialogOver
import testing.idleUntil
import testing.openRuntime
import updateserver.UpdateServer
import x0.m

/** The app update check and its dialog, from the runtime's activity resuming: mvn test -Dtest=AppUpdateRun */
@RunWith(RobolectricTestRunner::class)
class AppUpdateRun {
    private val apk = ByteArray(64 * 1024) { it.toByte() }

    /**
     * The last printed composition, so only changes get printed.
     */
    private var last = listOf<String>()

    /** Runs the main looper until [done] holds, printing each new composition of [dialog]. */
    private fun print(dialog: m, done: (List<String>) -> Boolean) {
        idleUntil {
            if (dialog.shown != last) println("shows: ${dialog.shown}")
            last = dialog.shown.toList()
            done(last)
        }
    }

    @Test
    fun newerVersion() = UpdateServer(101, apk, "1. 修复已知问题\n2. 优化体验").use { server ->
        val dialog = dialogOver(openRuntime(server).get())
        print(dialog) { it.isNotEmpty() }
        println("click 更新")
        dialog.click("更新")
        // Waits until the download has finished and the install button is enabled.
        print(dialog) { "Button 安装 enabled=true" in it }
        println("click 安装")
        dialog.click("安装")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("started: action=${intent.action} type=${intent.type} uri=${intent.data} flags=0x${intent.flags.toString(16)}")
    }

    @Test
    fun upToDate() = UpdateServer(100, apk).use { server ->
        val controller = openRuntime(server)
        // The answer is logged once it has been handled.
        idleUntil { ShadowLog.getLogsForTag("AppUpdate").isNotEmpty() }
        // m.current is compared with this activity to show whether anything came up over it after
        // the up-to-date answer.
        println("requests after the first resume: ${server.requests.size}, logged: ${ShadowLog.getLogsForTag("AppUpdate").map { it.msg }}, dialog: ${m.current?.activity === controller.get()}")
        // A quick second resume, whose request count shows whether the check ran again.
        controller.pause().resume()
        idleUntil(1000) { false }
        println("requests after a second resume: ${server.requests.size}")
    }

    @Test
    fun failedDownload() = UpdateServer(101, apk).use { server ->
        server.cutShort = true
        val dialog = dialogOver(openRuntime(server).get())
        print(dialog) { it.isNotEmpty() }
        println("click 更新 (the connection breaks after half the file)")
        dialog.click("更新")
        // First the disabled downloading button appears, then the update button is enabled again
        // after the failure.
        print(dialog) { "Button 下载中... enabled=false" in it }
        print(dialog) { "Button 更新 enabled=true" in it }
    }
}
