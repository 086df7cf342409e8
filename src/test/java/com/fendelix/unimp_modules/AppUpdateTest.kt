/*
 * Asserts the app update check that opening the runtime activity triggers. A newer version shows a
 * dialog that cannot be dismissed, holding the notes. The current version is not requested again
 * on a quick resume, and no dialog covers the activity. Update downloads and install then starts a
 * package VIEW intent, and a cut-off download offers update again.
 */
package com.fendelix.unimp_modules

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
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

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val apk = ByteArray(20_000) { it.toByte() }

    /**
     * Every server shares one APK and the notes text, and only the newest version varies.
     */
    private fun serve(newest: Long) = UpdateServer(newest, apk, "notes")

    @Test
    fun resumeShowsUpdateDialogThatCantBeDismissed() = serve(101).use { server ->
        val dialog = dialogOver(openRuntime(server).get())
        // The exact composition: a title, a divider, the server's notes and an enabled update
        // button.
        assertEquals(
            listOf("Dialog dismissible=false", "Column", "Text 发现新版本", "Divider", "Text notes", "Button 更新 enabled=true"),
            dialog.shown,
        )
    }

    @Test
    fun upToDateIsNotAskedAgainWithinFifteenMinutes() = serve(100).use { server ->
        val controller = openRuntime(server)
        // The answer is logged once it has been handled.
        idleUntil { ShadowLog.getLogsForTag("AppUpdate").isNotEmpty() }
        // Resumed within moments, so still inside fifteen minutes of the first answer, and the
        // server sees only one request.
        controller.pause().resume()
        idleUntil(1000) { false }
        assertEquals(1, server.requests.size)
        assertNotSame(controller.get(), m.current?.activity)
    }

    @Test
    fun updateDownloadsThenInstalls() = serve(101).use { server ->
        val dialog = dialogOver(openRuntime(server).get())
        dialog.click("更新")
        idleUntil { "Button 安装 enabled=true" in dialog.shown }
        dialog.click("安装")
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("android.intent.action.VIEW", intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // The FileUtils provider authority plus the external_cache path of UpdateViewModel's
        // update.apk.
        assertEquals("content://com.fendelix.foot.bath.dc.fileprovider/external_cache/update.apk", intent.data.toString())
    }

    @Test
    fun failedDownloadOffersUpdateAgain() = serve(101).use { server ->
        server.cutShort = true
        val dialog = dialogOver(openRuntime(server).get())
        dialog.click("更新")
        idleUntil { "Button 下载中... enabled=false" in dialog.shown }
        idleUntil { "Button 更新 enabled=true" in dialog.shown }
        // The re-enabled update button is the last entry shown.
        assertEquals("Button 更新 enabled=true", dialog.shown.last())
    }
}
