/*
 * Drives FileChooserClient over a Robolectric activity and checks the activities it starts for a
 * result. An image request with capture set, after forgetEarlierApps, should start the camera with
 * output to a file-provider uri. A PDF request should open a content picker whose result reaches
 * the page callback through deliverResult.
 */
package webview.chooser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.chooserParams
import testing.forgetEarlierApps

@RunWith(RobolectricTestRunner::class)
class FileChooserClientTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val client = FileChooserClient(activity)
    /**
     * Starts as a non-null empty array, so the assertNull below proves a failed delivery calls the
     * callback with null rather than skipping it.
     */
    private var delivered: Array<Uri>? = arrayOf()
    private val callback = ValueCallback<Array<Uri>> { delivered = it }

    @Test
    fun imageCaptureStartsTheCameraWithThePhotoUri() {
        forgetEarlierApps()
        client.onShowFileChooser(null, callback, chooserParams("image/*", true))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // Camera and picker results are told apart by request code: 1 here, 3 for the picker in
        // the next test.
        assertEquals(1, started.requestCode)
        assertEquals(
            "content://com.fendelix.foot.bath.dc.fileprovider/external_cache/take_photo.png",
            started.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT).toString(),
        )
    }

    @Test
    fun otherTypesOpenAPickerWhoseResultReachesThePage() {
        client.onShowFileChooser(null, callback, chooserParams("application/pdf", false))
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals("application/pdf", started.intent.type)
        assertEquals(3, started.requestCode)
        val uri = Uri.parse("content://docs/1")
        client.deliverResult(false, uri)
        assertNull(delivered)
        client.deliverResult(true, uri)
        assertArrayEquals(arrayOf(uri), delivered)
        // Without the forgetEarlierApps call the first test makes, an image request with capture
        // set is expected to open the picker too.
        client.onShowFileChooser(null, callback, chooserParams("image/png", true))
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
