/*
 * Shares one lazily built OkHttpClient, turns request failures into codes and user-facing Chinese
 * messages, signs parameter maps and streams a URL into a file. getErrorMessage and getErrorCode
 * read an ApiException's response first, and isTokenExpired builds on getErrorCode. downloadFile
 * does its I/O on Dispatchers.IO but runs every callback on Dispatchers.Main.
 */
package app.network

import com.alibaba.fastjson.JSONException
import java.io.File
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object NetworkUtils {
// Lazy初始化OkHttpClient
private val clientLazy = lazy {
    OkHttpClient.Builder()
        .build()
}

fun getHttpClient(): OkHttpClient {
    // The client is built on the first call and the same instance is returned afterwards.
    return clientLazy.value
}



/**
 * Any failure other than ApiException, such as an I/O error, yields -1, so only ApiException
 * carries a server code.
 */
fun getErrorCode(e: Throwable) = if (e is ApiException) e.response.code else -1


fun getErrorMessage(e: Throwable): String = with(e) {
    return when {
        this is ApiException -> this.response.msg
        this is UnknownHostException -> "无网络"
        // Socket timeouts, java timeouts and coroutine withTimeout cancellation all map to the
        // same retry message.
        this is SocketTimeoutException || this is TimeoutException || this is TimeoutCancellationException -> "连接超时，请重试"
        this is ConnectException -> "网络不给力，请重试"
        this is JSONException -> "数据解析失败 ${this.message}"
        else -> "请求失败，请重试 $this"
    }
}

fun isTokenExpired(e: Throwable): Boolean {
    // True only when the error is an ApiException whose response code is 101.
    return getErrorCode(e) == 101
}

/**
 * 生成签名
 *
 * @param params 请求参数
 */
fun signParams(params: Map<String, String>): String {

    val sb = StringBuilder()
    // Sorting by key makes the signature independent of the map's order, so {b=2, a=1} joins as
    // a=1&b=2.
    val sortedParams = params.toSortedMap()
    // lastKey throws NoSuchElementException on an empty map, so params must not be empty.
    val lastKey = sortedParams.lastKey()
    for ((k, v) in sortedParams) {
        sb.append(k).append("=").append(v)
        if (k != lastKey) sb.append("&")
    }

    // The whole joined string is URL-encoded as UTF-8, and the constant suffix is appended after
    // encoding, before hashing.
    return HashUtils.hash(URLEncoder.encode(sb.toString(), "UTF-8") + "YOUR_SIGN_SECRET")
}

//下载文件
suspend fun downloadFile(
    url: String,
    file: File,
    onProgress: suspend (Float) -> Unit,
    onSuccess: suspend () -> Unit,
    onError: suspend (String) -> Unit,
) {
    withContext(Dispatchers.IO) {
        val e = runCatching {
            // Any existing file is deleted and recreated, so a new download never appends to old
            // bytes.
            if (file.exists()) file.delete()
            file.createNewFile()
            val request = Request.Builder().url(url).build()
            val response = getHttpClient().newCall(request).execute()
            response.use { _ ->
                // An error status is a failed download, not the file.
                check(response.isSuccessful) { "下载失败 ${response.code}" }
                val body = response.body ?: return@runCatching

                val total = body.contentLength()
                var soFarBytes = 0L

                val inputStream = body.byteStream()
                file.outputStream().use {
                    val bytes = ByteArray(8 * 1024)
                    var len = inputStream.read(bytes)
                    // Reads 8 KB chunks until read returns -1 or the coroutine is no longer
                    // active.
                    while (isActive && len != -1) {
                        it.write(bytes, 0, len)
                        soFarBytes += len

                        // Progress is posted for every chunk, so 4096 of 16384 bytes reports 0.25.
                        withContext(Dispatchers.Main) {
                            // When the length is unknown, contentLength returns -1 and the progress
                            // stays 0.
                            onProgress(if (total > 0) soFarBytes.toFloat() / total else 0f)
                        }

                        len = inputStream.read(bytes)
                    }

                    it.flush()
                    withContext(Dispatchers.Main) {
                        // Success requires the byte count to match the declared length, if one was
                        // given; a cancelled loop reports an error.
                        if (soFarBytes == total || total == -1L) {
                            onSuccess()
                        } else {
                            onError("下载失败")
                        }
                    }
                }
            }
        }.exceptionOrNull()

        // Failures from creating the file, the request, the status check or writing all end up
        // here, and a null message is passed on as an empty string.
        e?.let {
            withContext(Dispatchers.Main) {
                onError(it.message ?: "")
            }
        }
    }
}
}
