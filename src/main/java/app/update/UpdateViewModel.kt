/*
 * Downloads an APK into the external cache while mirroring its progress in Compose state, then
 * hands that same file to the installer, so install only makes sense once the progress has reached
 * 1.
 */
package app.update

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.k0_2
import androidx.lifecycle.viewModelScope
import app.network.NetworkUtils
import java.io.File
import kotlinx.coroutines.launch

/** Downloads the new APK and installs it; [state] holds the progress (-1 idle, 1 ready). */
class UpdateViewModel(application: Application) : k0_2(application) {

    private val uiState = mutableStateOf(UpdateState(0f, 1, null))

    val state: UpdateState get() = uiState.value

    /**
     * One fixed path, so each new download overwrites the previous file and install finds it.
     */
    private val apkFile = File(application.externalCacheDir, "update.apk")

    fun download(url: String) {
        viewModelScope.launch {
            NetworkUtils.downloadFile(
                url,
                apkFile,
                onProgress = { uiState.value = state.copy(it) },
                onSuccess = { uiState.value = state.copy(1f) },
                onError = { uiState.value = state.copy(-1f) })
        }
    }

    fun install() = UpdateDialogKt.installApk(getApplication(), apkFile)
}
