// Stand-in for the mini-program runtime (uni-app): its log, written to the Android log.
package io.dcloud.feature.uniapp.utils

import android.util.Log

object UniLogUtils {
    fun i(msg: String?) = Log.i("UniMP", msg.toString())

    fun e(msg: String?) = Log.e("UniMP", msg.toString())
}
