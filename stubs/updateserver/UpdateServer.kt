// Stand-in for the two update servers, the app's and the mini program's, on 127.0.0.1: it checks the
// signature, compares versionCode with the newest version it is given, answers in the envelope each
// caller reads, and serves the file to download at /file.
package updateserver

import app.network.NetworkUtils
import com.alibaba.fastjson.JSONObject
import com.sun.net.httpserver.HttpServer
import config.AppConfig
import java.net.InetSocketAddress
import java.net.URLDecoder

class UpdateServer(private val newestVersion: Long, private val file: ByteArray, private val notes: String = "修复已知问题") :
    AutoCloseable {
    /** False sends the file without its length. */
    var sendLength = true

    /** True breaks the connection after half the file. */
    var cutShort = false

    /** The status sent with the file. */
    var status = 200

    /** The forms posted so far. */
    val requests = mutableListOf<Map<String, String>>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            val reply = answer(form(String(exchange.requestBody.readBytes()))).toByteArray()
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
        server.createContext("/file") { exchange ->
            exchange.sendResponseHeaders(status, if (sendLength) file.size.toLong() else 0)
            exchange.responseBody.use { it.write(file, 0, if (cutShort) file.size / 2 else file.size) }
        }
        server.start()
    }

    /** The posted fields; the app encodes each value before the form encodes it again. */
    private fun form(body: String) = body.split('&').associate {
        it.substringBefore('=') to URLDecoder.decode(URLDecoder.decode(it.substringAfter('='), "UTF-8"), "UTF-8")
    }

    private fun answer(form: Map<String, String>): String {
        synchronized(requests) { requests += form }
        if (NetworkUtils.signParams(form - "accessSign") != form["accessSign"]) return reply(0, "签名错误")
        val update = JSONObject().fluentPut("versionDownload", baseUrl + "file").fluentPut("versionExplain", notes)
        val answer = if (form.getValue("versionCode").toLong() >= newestVersion) reply(101, "已是最新版")
        else reply(1, "", update.toJSONString())
        // The app's reply is an envelope whose param holds the answer.
        return if (form["type"] == AppConfig.type()) reply(1, "", answer) else answer
    }

    private fun reply(code: Int, msg: String, param: String? = null) =
        JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("param", param).toJSONString()

    override fun close() = server.stop(0)
}
