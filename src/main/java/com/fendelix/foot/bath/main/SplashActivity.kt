/*
 * Drives the mini program update with two collectors on the view model, both launched before the
 * check starts. One downloads the package each time a non-null update bean appears. The other
 * opens the mini program on event 1 and finishes the splash on any other event.
 */
package com.fendelix.foot.bath.main

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.update.MiniProgramUpdateViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/** The start: updates the mini program when a newer one is out, then opens it. */
class SplashActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this)[MiniProgramUpdateViewModel::class.java]
        lifecycleScope.launch {
            snapshotFlow { viewModel.state.updateBean }.filterNotNull()
                .collect { viewModel.downloadWgt(it.versionDownload, true) }
        }
        lifecycleScope.launch {
            for (event in viewModel.eventChannel) if (event == 1) viewModel.openMiniProgram() else finish()
        }
        // Called only after both collectors are running, so the check's outcome is not missed.
        viewModel.checkUpdate()
    }
}
