package testing

import android.content.Intent
import android.os.Looper
import android.webkit.WebChromeClient
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import app.network.NetworkUtils
import app.update.MiniProgramUpdateViewModel
import app.update.UiState
import com.fendelix.foot.bath.main.SplashActivity
import io.dcloud.feature.sdk.UniMPActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import updateserver.UpdateServer
import x0.m

/** Runs the main looper until [done] holds or [millis] pass. */
fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
    // Returns quietly when time runs out, so a caller has to check [done] itself afterwards.
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The pause lets work on other threads, such as the local server, move on between idles.
        Thread.sleep(10)
    }
}

/** A .wgt archive of one page. */
fun wgt(): ByteArray = ByteArrayOutputStream().also { out ->
    ZipOutputStream(out).use {
        // use closes the zip before toByteArray reads the bytes, so the central directory is
        // already written.
        it.putNextEntry(ZipEntry("index.html"))
        it.write("<html></html>".toByteArray())
    }
}.toByteArray()

/** Starts the app against [server] until it opens the mini program or shows an error; [each] sees each new state. */
fun launch(server: UpdateServer, each: (UiState) -> Unit = {}): Pair<ActivityController<SplashActivity>, MiniProgramUpdateViewModel> {
    // Set before the activity is built, since setup starts the app at once.
    System.setProperty("service.baseUrl", server.baseUrl)
    forgetEarlierApps()
    // Sees every snapshot write; only a MutableState whose new value is a UiState reaches [each].
    val writes = Snapshot.registerGlobalWriteObserver { (it as? MutableState<*>)?.value.let { state -> if (state is UiState) each(state) } }
    val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
    val model = ViewModelProvider(controller.get())[MiniProgramUpdateViewModel::class.java]
    idleUntil { model.state.errorMessage != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
    writes.dispose()
    return controller to model
}

/** The view model factory and FileProvider keep what the first Application gave them; each Robolectric test has its own. */
fun forgetEarlierApps() {
    // Clearing the static instance makes the next lookup build a factory for the current
    // Application.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/** Opens the runtime's activity, which resumes its modules and so asks [server] for an app update. */
fun openRuntime(server: UpdateServer): ActivityController<UniMPActivity> {
    // Set before setup, because the resume inside setup already asks for the update.
    System.setProperty("update.baseUrl", server.baseUrl)
    forgetEarlierApps()
    return Robolectric.buildActivity(UniMPActivity::class.java).setup()
}

/** The update dialog over [activity], once it shows. */
fun dialogOver(activity: UniMPActivity): m {
    // Identity check, so a dialog left over an earlier activity is not taken.
    idleUntil { m.current?.activity === activity }
    return m.current!!
}

/** What a web page's file input asks for. */
fun chooserParams(type: String, capture: Boolean) = object : WebChromeClient.FileChooserParams() {
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = arrayOf(type)
    override fun isCaptureEnabled() = capture
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent()
}

/** Downloads [url] into [file] on the main thread's scope; answers the progress values, "success" and "error ..." in order. */
fun download(url: String, file: File): List<Any> {
    val events = mutableListOf<Any>()
    // Dispatchers.Main posts to the main looper, so the download moves only while idleUntil idles
    // it.
    val job = CoroutineScope(Dispatchers.Main).launch {
        NetworkUtils.downloadFile(url, file, { events += it }, { events += "success" }, { events += "error $it" })
    }
    idleUntil { job.isCompleted }
    return events
}
