/*
 * Posts a signed form to the update endpoint and unwraps its nested response. runSuspend blocks on
 * OkHttp's execute, so callers must run it off the main thread, as MyAppModule does on
 * Dispatchers.IO.
 */
package com.fendelix.unimp_modules

import com.alibaba.fastjson.JSON
import com.fendelix.library.network.BaseBean
import config.AppConfig
import app.network.ApiException
import app.network.NetworkUtils
import app.network.ParamEncoder
import okhttp3.FormBody
import okhttp3.Request

internal class UpdateRequestTask(private val path: String, private val module: MyAppModule) {

    @Throws(Throwable::class)
    suspend fun runSuspend(): BaseBean {
        val map = HashMap<String, String>().apply {
            put("type", AppConfig.type())
            put("versionCode", module.appVersionCode.toString())
            System.currentTimeMillis().run {
                put("noncestr", toString())
                // noncestr is the time in ms and timeStamp is whole seconds, so 12345678 ms gives
                // 12345.
                put("timeStamp", (this / 1000).toString())
            }
        }

        val formBody = FormBody.Builder().apply {
            for ((key, value) in map) {
                add(key, ParamEncoder.encode(value))
            }
            // The signature covers the raw map values, not the encoded ones, and accessSign itself
            // is not signed.
            add("accessSign", NetworkUtils.signParams(map))
        }.build()
        val request = Request.Builder().url(System.getProperty("update.baseUrl", "https://update.example/") + path).post(formBody).build()
        val response = NetworkUtils.getHttpClient().newCall(request).execute()
        val bean =
            JSON.parseObject(response.body?.string() ?: throw Throwable("请求出错，数据为空"), BaseBean::class.java)
        // A failed outer envelope throws ApiException; on success, param is parsed as a second
        // BaseBean that the caller checks.
        if (!bean.isSuccess) throw ApiException(bean)

        return JSON.parseObject(bean.param, BaseBean::class.java)
    }
}
