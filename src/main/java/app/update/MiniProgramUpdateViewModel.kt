/*
 * Runs the mini-program update flow and exposes it as Compose state plus one-shot events.
 * checkUpdate posts a signed form request and stores the parsed update bean. The UI then passes a
 * URL to downloadWgt, which saves the package to the external cache and hands it to releaseWgt.
 * The SDK callback from releaseWgt either sends event 1 or records an error. openMiniProgram
 * launches the package and sends event 2 five seconds later. Every change goes through setState,
 * which replaces the whole UiState with a copy of the current one.
 */
package app.update

import android.app.Application
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiException
import app.network.NetworkUtils
import app.network.ParamEncoder
import app.util.VersionUtils
import com.alibaba.fastjson.JSON
import com.fendelix.foot.bath.main.BaseApp
import com.fendelix.foot.bath.main.bean.AppUpdateBean
import com.fendelix.library.network.BaseBean
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request
import java.io.File
import app.unimp.MiniProgramConfig

class MiniProgramUpdateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each update reads the current value through state and writes a full copy, so fields not
     * named in copy keep their previous values.
     */
    val uiState = mutableStateOf(UiState()) // 单一状态

    /**
     * [code] 1，解压完成或已是最新版
     * [code] 2，打开小程序5秒后发送
     */
    val eventChannel = Channel<Int>()

    val state: UiState get() = uiState.value

    /**
     * Seeds isAgreePrivacy from the application's stored consent, so the first frame already
     * reflects it.
     */
    init {
        val agree = getApplication<BaseApp>().isAgreePrivacy()
        updatePrivacyState(agree)
    }

    /**
     * 检查更新
     */
    fun checkUpdate() {
        flow {
            // The request runs on the IO dispatcher because execute() blocks, while the flow
            // itself is collected in viewModelScope.
            val bean: AppUpdateBean = withContext(Dispatchers.IO) {
                val params = HashMap<String, String>()
                params["type"] = MiniProgramConfig.type()
                params["versionCode"] =
                    VersionUtils.getVersionCode(getApplication<Application>()).toString()
                // noncestr is the time in milliseconds and timeStamp is the same time in whole
                // seconds; for example, 12345 ms gives "12".
                val time = System.currentTimeMillis()
                params["noncestr"] = time.toString()
                params["timeStamp"] = (time / 1000L).toString()

                val formBuilder = FormBody.Builder()
                // Each form value is encoded, but signParams receives the raw map, so the
                // signature covers the unencoded values.
                for ((k, v) in params.entries) {
                    formBuilder.add(k, ParamEncoder.encode(v))
                }
                formBuilder.add("accessSign", NetworkUtils.signParams(params))

                val request = Request.Builder()
                    .url(System.getProperty("service.baseUrl", "https://service.example/") + "?s=appapi/Appversion/update")
                    .post(formBuilder.build())
                    .build()

                // A missing body becomes a Throwable, which the catch block turns into
                // errorMessage.
                val json = NetworkUtils.getHttpClient().newCall(request).execute()
                    .body?.string() ?: throw Throwable("请求出错，数据为空")

                val baseBean = JSON.parseObject(json, BaseBean::class.java)
                // A failed wrapper becomes ApiException, and the catch block may still read its
                // message as a "latest version" answer.
                if (!baseBean.isSuccess) {
                    throw ApiException(baseBean)
                }

                // The update payload is the JSON string held in the wrapper's param field.
                JSON.parseObject(baseBean.param, AppUpdateBean::class.java)
            }
            emit(bean)
        }.onStart {
            // 1.1 开始
            setState(state.copy(isLoading = true, errorMessage = null))
        }.onEach { bean ->
            // 1.2 结束
            setState(state.copy(isLoading = false, updateBean = bean))
        }.catch { e ->
            if (NetworkUtils.isTokenExpired(e) && NetworkUtils.getErrorMessage(e)
                    .contains("是最新版")
            ) {
                // An error that isTokenExpired matches and whose message contains the
                // latest-version text counts as nothing to update: event 1 is sent, and isLoading
                // stays as onStart set it.
                eventChannel.send(1)
            } else {
                setState(state.copy(isLoading = false, errorMessage = NetworkUtils.getErrorMessage(e)))
            }
        }.launchIn(viewModelScope)
    }

    /**
     * 下载wgt文件
     */
    fun downloadWgt(url: String, showLoading: Boolean) {
        // With showLoading false, the current loading flag and error message are left untouched.
        if (showLoading) {
            setState(state.copy(isLoading = true, errorMessage = null))
        }

        val savePath = getApplication<BaseApp>().externalCacheDir
        // The file name comes only from the appId, so each download overwrites the previous
        // package.
        val wgtFile = File(savePath, MiniProgramConfig.appId() + ".wgt")
        viewModelScope.launch {
            // The progress is a fraction truncated to a whole percent; for example, 0.456 shows
            // "下载中 45%".
            NetworkUtils.downloadFile(
                url,
                wgtFile,
                onProgress = {
                    val percent = (it * 100).toInt()
                    setState(state.copy(statusText = "下载中 ${percent}%"))
                },
                onSuccess = {
                    setState(state.copy(statusText = "数据加载中"))
                    releaseWgt(wgtFile.path)
                },
                onError = {
                    setState(
                        state.copy(
                            isLoading = false,
                            statusText = "加载中",
                            errorMessage = "数据下载失败，请重试\n$it"
                        )
                    )
                })
        }
    }

    /**
     * 小程序 [DCUniMPSDK.releaseWgtToRunPath]
     */
    fun releaseWgt(wgtPath: String) {
        // 安装小程序
        val uniMPReleaseConfiguration = UniMPReleaseConfiguration()
        uniMPReleaseConfiguration.wgtPath = wgtPath

        // The SDK reports the extraction result through this lambda to onReleaseResult, where code
        // 1 means success.
        DCUniMPSDK.getInstance().releaseWgtToRunPath(
            MiniProgramConfig.appId(),
            uniMPReleaseConfiguration
        ) { pCode, pArgs -> onReleaseResult(pCode, pArgs) }
    }

    /**
     * 打开小程序
     */
    fun openMiniProgram() {
        // Loading is cleared before opening, so a failure below leaves only the error message set.
        setState(state.copy(isLoading = false))

        // 打开小程序
        try {
            val options = UniMPOpenConfiguration()
            options.extraData.put("darkmode", "light")
            val uniMPInstance = DCUniMPSDK.getInstance()
                .openUniMP(getApplication<Application>(), MiniProgramConfig.appId(), options)
            // Keeps the opened instance in MiniProgramConfig.
            MiniProgramConfig.setInstance(uniMPInstance)
            // The send suspends until a collector receives it, and the coroutine is cancelled if
            // the ViewModel is cleared first.
            viewModelScope.launch {
                // 5秒后发送事件 2
                delay(5000)
                eventChannel.send(2)
            }
        } catch (e: Throwable) {
            Log.e("UniMP", "打开小程序失败", e)
            setState(state.copy(errorMessage = "打开小程序失败，请重试"))
        }
    }

    // 小程序安装回调
    private fun onReleaseResult(pCode: Int, pArgs: Any?) {
        Log.e("UniMP", "code=$pCode pArgs=$pArgs")
        if (pCode == 1) {
            // send is a suspending call, so the non-suspending SDK callback launches a coroutine
            // for it.
            viewModelScope.launch { eventChannel.send(1) }
        } else {
            setState(state.copy(isLoading = false, errorMessage = "解压失败，$pArgs"))
        }
    }

    /**
     * 更新协议同意状态
     */
    fun updatePrivacyState(agree: Boolean) {
        setState(state.copy(isAgreePrivacy = agree))
    }

    /**
     * Public, so the UI can also replace the state directly.
     */
    fun setState(newState: UiState) {
        uiState.value = newState
    }
}
