// Stand-in for the mini-program runtime (uni-app): the activity a mini program runs in. It creates the
// modules that assets/uni_modules.txt lists, tells them of resumes and results, and calls their
// @UniJSMethod functions as the mini program's script would.
package io.dcloud.feature.sdk

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONArray
import io.dcloud.feature.uniapp.annotation.UniJSMethod
import io.dcloud.feature.uniapp.bridge.UniJSCallback
import io.dcloud.feature.uniapp.common.UniModule
import io.dcloud.feature.uniapp.common.UniSDKInstance

class UniMPActivity : FragmentActivity() {
    /** The modules by their simple class name. */
    val modules: Map<String, UniModule> by lazy {
        val instance = UniSDKInstance(this)
        assets.open("uni_modules.txt").bufferedReader().readLines().filter { it.isNotBlank() }.associate {
            val module = Class.forName(it.trim()).getDeclaredConstructor().newInstance() as UniModule
            module.mUniSDKInstance = instance
            it.substringAfterLast('.').trim() to module
        }
    }

    override fun onResume() {
        super.onResume()
        modules.values.forEach { it.onActivityResume() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        modules.values.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * Calls [method] of [module] with [args] (the callback fills a UniJSCallback parameter). A function with
     * uiThread false answers at once; one with uiThread true is posted to the main thread and answers null.
     */
    fun callModule(module: String, method: String, args: JSONArray, callback: UniJSCallback? = null): Any? {
        val target = modules.getValue(module)
        val function = target.javaClass.methods.first { it.name == method && it.isAnnotationPresent(UniJSMethod::class.java) }
        val params = function.parameterTypes.mapIndexed { i, type ->
            if (type == UniJSCallback::class.java) callback else args.getObject(i, type)
        }.toTypedArray()
        if (!function.getAnnotation(UniJSMethod::class.java)!!.uiThread) return function.invoke(target, *params)
        runOnUiThread { function.invoke(target, *params) }
        return null
    }
}
