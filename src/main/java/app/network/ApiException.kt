package app.network

import com.fendelix.library.network.BaseBean

/** A reply whose code is not success; [response] carries the server's code and message. */
class ApiException(val response: BaseBean) : Exception(response.msg)
