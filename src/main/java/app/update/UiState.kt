/*
 * Immutable snapshot of the update screen; every field has a default, so UiState() is the idle
 * state with no privacy consent.
 */
package app.update

import com.fendelix.foot.bath.main.bean.AppUpdateBean

data class UiState(
    val isAgreePrivacy: Boolean = false,       // 是否同意协议
    val isLoading: Boolean = false,           // 是否显示加载
    val statusText: String? = null,         // 加载状态
    val errorMessage: String? = null,        // 错误
    val updateBean: AppUpdateBean? = null, // 返回的数据
    val extra: Any? = null                                 // 携带
)
