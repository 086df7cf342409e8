package com.fendelix.library.network

/** The server's reply: [param] holds the payload as a JSON string. */
class BaseBean {
    var code: Int = 0
    var msg: String = ""
    var param: String? = null

    /**
     * The default 0, as in a reply without a code, counts as failure.
     */
    val isSuccess: Boolean get() = code == 1
}
