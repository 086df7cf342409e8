/*
 * Checks the pure helpers of NetworkUtils: parameter signing, and how each kind of failure maps to
 * a user message, an error code and the token-expired flag.
 */
package app.network

import com.alibaba.fastjson.JSONException
import com.fendelix.library.network.BaseBean
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NetworkUtilsTest {
    /**
     * The map puts b first, so the expected hash only matches because signing sorts the keys
     * before joining them.
     */
    @Test
    fun signParamsJoinsSortedKeysEncodesAndHashes() {
        // MD5 of "a%3Dx+y%26b%3D2YOUR_SIGN_SECRET"
        assertEquals("ed38a93f77c9f0319f85a81f73ffd144", NetworkUtils.signParams(linkedMapOf("b" to "2", "a" to "x y")))
    }

    @Test
    fun errorsMapToMessagesAndCodes() {
        // Code 101 passes the server's message through, keeps its code and counts as an expired
        // token.
        val latest = ApiException(BaseBean().apply { code = 101; msg = "已是最新版" })
        assertEquals("已是最新版", NetworkUtils.getErrorMessage(latest))
        assertEquals(101, NetworkUtils.getErrorCode(latest))
        assertTrue(NetworkUtils.isTokenExpired(latest))
        assertEquals("无网络", NetworkUtils.getErrorMessage(UnknownHostException()))
        assertEquals("连接超时，请重试", NetworkUtils.getErrorMessage(SocketTimeoutException()))
        assertEquals("网络不给力，请重试", NetworkUtils.getErrorMessage(ConnectException()))
        assertEquals("数据解析失败 bad", NetworkUtils.getErrorMessage(JSONException("bad")))
        // Any other exception gets a generic text followed by its toString, code -1 and no token
        // expiry.
        val other = IllegalStateException("x")
        assertEquals("请求失败，请重试 $other", NetworkUtils.getErrorMessage(other))
        assertEquals(-1, NetworkUtils.getErrorCode(other))
        assertFalse(NetworkUtils.isTokenExpired(other))
    }
}
