/*
 * Prints, without asserting, the library parts in use. It covers downloadFile in four server
 * states, FileChooserClient answering three file inputs and a cancel, a two-level TrieIterator
 * walked both ways, and cast with a match, a mismatch and null.
 */
package testing

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import collections.trie.TrieIterator
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import typecast.cast
import updateserver.UpdateServer
import util.FileUtils
import webview.chooser.FileChooserClient

/** The library parts: mvn test -Dtest=LibraryRun */
@RunWith(RobolectricTestRunner::class)
class LibraryRun {
    @Test
    fun downloadFile() = UpdateServer(0, ByteArray(20_000)).use { server ->
        val file = File(System.getProperty("java.io.tmpdir"), "download")
        println("download with its length: " + download(server.baseUrl + "file", file))
        server.sendLength = false
        println("download without its length: " + download(server.baseUrl + "file", file))
        server.status = 404
        println("download that the server refuses: " + download(server.baseUrl + "file", file))
        server.close()
        println("download from a closed server: " + download(server.baseUrl + "file", file))
    }

    /** The host's part: an activity whose web page asks for files, handing each result back to the page. */
    @Test
    fun fileChooser() {
        // Clears the FileProvider cache left by earlier test apps, which getUri below relies on.
        forgetEarlierApps()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = FileChooserClient(activity)
        val page = ValueCallback<Array<Uri>> { println("  the page gets ${it?.toList()}") }
        // Two capture-enabled image inputs and a document input without capture.
        for ((type, capture) in listOf("image/*" to true, "image/png" to true, "application/pdf" to false)) {
            client.onShowFileChooser(null, page, chooserParams(type, capture))
            val started = shadowOf(activity).nextStartedActivityForResult
            println("$type: started ${started.intent} for request ${started.requestCode}, output ${started.intent.extras?.get("output")}")
            // Request 1 is answered with the client's photo file as a uri, and any other request
            // with a fixed document uri.
            val uri = if (started.requestCode == 1) FileUtils.getUri(client.photoFile(), activity) else Uri.parse("content://docs/report.pdf")
            // Hands the result to the page's callback, which prints it.
            client.deliverResult(true, uri)
        }
        println("cancelled:")
        // Reports a cancel with no uri.
        client.deliverResult(false, null)
    }

    @Test
    fun trieIterator() {
        // The same two-level trie as in TrieIteratorTest: 40 elements over two 32-wide leaves.
        val root = arrayOf<Any?>(Array<Any?>(32) { it }, Array<Any?>(32) { if (it < 8) 32 + it else null })
        val iterator = TrieIterator(root, 0, 40, 2)
        println("forwards: " + generateSequence { if (iterator.hasNext()) iterator.next() else null }.toList())
        // Starts where forwards stopped, so it yields 39 down to 0.
        println("backwards: " + generateSequence { if (iterator.hasPrevious()) iterator.previous() else null }.toList())
    }

    @Test
    fun typeCast() {
        println("cast(String, \"a\") = " + cast(String::class, "a"))
        // exceptionOrNull prints null when cast returns instead of throwing.
        println("cast(Int, \"a\"): " + runCatching { cast(Int::class, "a") }.exceptionOrNull())
        println("cast(String, null): " + runCatching { cast(String::class, null) }.exceptionOrNull())
    }
}
