/*
 * Drives downloadFile against a local update server and checks the ordered callbacks. A good
 * download gives progress values, then success, and the exact bytes on disk. A server that refuses
 * the request, or one that is closed, gives a single error event.
 */
package app.network

import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.download
import updateserver.UpdateServer

@RunWith(RobolectricTestRunner::class)
class DownloadFileTest {
    /**
     * The byte values cycle, so a truncated or shifted file fails the array comparison.
     */
    private val bytes = ByteArray(20_000) { it.toByte() }
    private val file get() = File(RuntimeEnvironment.getApplication().cacheDir, "download")

    @Test
    fun progressThenSuccessWhenTheLengthMatchesOrIsUnknown() = UpdateServer(0, bytes).use { server ->
        val events = download(server.baseUrl + "file", file)
        assertEquals(listOf(1f, "success"), events.takeLast(2))
        assertArrayEquals(bytes, file.readBytes())
        server.sendLength = false
        // Without a length header the last progress reported is 0, not 1, yet the file still
        // completes.
        assertEquals(listOf(0f, "success"), download(server.baseUrl + "file", file).takeLast(2))
        assertArrayEquals(bytes, file.readBytes())
    }

    @Test
    fun errorWhenTheServerRefusesOrTheRequestFails() = UpdateServer(0, bytes).use { server ->
        server.status = 404
        // A refusal yields exactly one error event and no progress values.
        assertEquals("error 下载失败 404", download(server.baseUrl + "file", file).single())
        server.close()
        assertTrue((download(server.baseUrl + "file", file).single() as String).startsWith("error Failed to connect"))
    }
}
