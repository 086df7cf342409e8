/*
 * Exposes push, update-check and flavor methods to the uni-app mini program. The four push methods
 * forward to PushManager with the application context and return its result unchanged. On resume
 * in one package, onActivityResume may call checkAppUpdate. That method fetches through
 * UpdateRequestTask on Dispatchers.IO and, on success, passes the result to updateApp to show
 * UpdateDialog over the activity. reqTime is the only state and is shared by these calls to space
 * out checks.
 */
package com.fendelix.unimp_modules

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.igexin.sdk.PushManager
import com.fendelix.unimp.modules.AppModule
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.NetworkUtils
import app.update.UpdateDialogKt
import com.alibaba.fastjson.JSON
import com.fendelix.foot.bath.main.bean.AppUpdateBean
import com.fendelix.library.network.BaseBean
import x0.m

class MyAppModule : AppModule() {
    @UniJSMethod(uiThread = false)
    override fun pushGetCID(): String {
        val context = mUniSDKInstance.context.applicationContext
        return PushManager.getInstance().getClientid(context)
    }

    @UniJSMethod(uiThread = false)
    override fun pushBindAlias(alias: String): Boolean {
        val context = mUniSDKInstance.context.applicationContext
        return PushManager.getInstance().bindAlias(context, alias)
    }

    @UniJSMethod(uiThread = false)
    override fun pushUnBindAlias(alias: String): Boolean {
        val context = mUniSDKInstance.context.applicationContext
        return PushManager.getInstance().unBindAlias(context, alias, false)
    }

    @UniJSMethod(uiThread = false)
    override fun pushSetBadgeNum(n: Int): Boolean {
        val context = mUniSDKInstance.context.applicationContext
        return PushManager.getInstance().setBadgeNum(context, n)
    }

    override fun onActivityResume() {
        // Other host packages return here and never check for updates.
        if (mUniSDKInstance.context.packageName != "com.fendelix.foot.bath") return
        //15分钟
        if (System.currentTimeMillis() - reqTime >= 15 * 60 * 1000) checkAppUpdate()
    }

    /**
     * Stays 0 until a response reports the app as current, so every resume checks until then;
     * after that, a check waits until 900000 ms have passed.
     */
    private var reqTime = 0L
    private fun checkAppUpdate() {
        try {
            (mUniSDKInstance.context as ComponentActivity).lifecycleScope.launch {
                try {
                    val bean = withContext(Dispatchers.IO) {
                        UpdateRequestTask("?s=appapi/Appversion/update", this@MyAppModule).runSuspend()
                    }

                    if (bean.isSuccess) {
                        updateApp(bean)
                    } else {
                        // Both branches throw only to reach the log below; only code 101 with that
                        // message text also stamps reqTime.
                        if (bean.code == 101 && bean.msg.contains("是最新版")) {
                            reqTime = System.currentTimeMillis()
                            throw Throwable(bean.msg)
                        } else throw Throwable(bean.msg)
                    }
                } catch (e: Throwable) {
                    Log.e("AppUpdate", "checkAppUpdate " + NetworkUtils.getErrorMessage(e))
                }
            }
        } catch (e: Exception) {
            Log.e("AppUpdate", "checkAppUpdate出错", e)
        }
    }

    /**
     * Shows the update dialog over the mini program; it can't be dismissed.
     */
    private fun updateApp(bean: BaseBean) {
        // bean.param carries the update details as a JSON string.
        val updateBean = JSON.parseObject(bean.param, AppUpdateBean::class.java)
        m(mUniSDKInstance.context as ComponentActivity).setContent {
            UpdateDialogKt.UpdateDialog(updateBean, null, it, 0, 2)
        }
    }

    @UniJSMethod(uiThread = false)
    override fun appFlavor(): String = "release"
}
