package com.fendelix.foot.bath.main

import android.app.Application
import android.os.Handler
import androidx.compose.runtime.snapshots.Snapshot

class BaseApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // State written outside a snapshot reaches snapshotFlow and recomposition once applied.
        val main = Handler(mainLooper)
        // Every global write posts one apply to the main thread, so observers of background writes
        // run there.
        Snapshot.registerGlobalWriteObserver { main.post { Snapshot.sendApplyNotifications() } }
    }

    /** Whether the user agreed to the privacy policy; false until that is stored. */
    fun isAgreePrivacy() = getSharedPreferences("app", MODE_PRIVATE).getBoolean("agree_privacy", false)
}
