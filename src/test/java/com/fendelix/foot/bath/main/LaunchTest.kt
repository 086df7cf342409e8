/*
 * Asserts the splash screen's outcomes against a local update server. A newer package is
 * downloaded, unpacked and opened, and a current one opens without a download. An unreachable
 * server, a refused download and a file that is not an archive each leave an error message.
 */
package com.fendelix.foot.bath.main

import android.os.Looper
import app.unimp.MiniProgramConfig
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.sdk.UniMPActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.launch
import testing.wgt
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The downloaded package's location, named after the mini program's app id.
     */
    private val wgtFile get() = File(app.externalCacheDir, MiniProgramConfig.appId() + ".wgt")

    @Test
    fun newerMiniProgramIsDownloadedUnpackedAndOpened() = UpdateServer(101, wgt()).use { server ->
        val (controller, model) = launch(server)
        assertEquals(UniMPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("数据加载中", model.state.statusText)
        // The archive's single page must appear in the SDK's run path for this app id.
        assertTrue(File(DCUniMPSDK.runPath(wgtFile.path, MiniProgramConfig.appId()), "index.html").exists())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun upToDateOpensWithoutDownload() = UpdateServer(100, wgt()).use { server ->
        launch(server)
        assertEquals(UniMPActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // No download took place, so no package file was written.
        assertFalse(wgtFile.exists())
    }

    @Test
    fun unreachableServerShowsError() {
        val server = UpdateServer(101, wgt()).apply { close() }
        // A closed server gives the same text that NetworkUtils maps ConnectException to.
        assertEquals("网络不给力，请重试", launch(server).second.state.errorMessage)
    }

    @Test
    fun downloadThatTheServerRefusesShowsError() = UpdateServer(101, wgt()).use { server ->
        server.status = 404
        // The download's own error text, as seen in DownloadFileTest, follows after a newline.
        assertEquals("数据下载失败，请重试\n下载失败 404", launch(server).second.state.errorMessage)
    }

    @Test
    fun fileThatIsNoArchiveShowsError() = UpdateServer(101, "no archive".toByteArray()).use { server ->
        assertTrue(launch(server).second.state.errorMessage!!.startsWith("解压失败，"))
        // A failed unpack must not open the mini program.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
