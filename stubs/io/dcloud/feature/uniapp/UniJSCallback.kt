// Stand-in for the mini-program runtime (uni-app): the script's callback for a module call.
package io.dcloud.feature.uniapp.bridge

fun interface UniJSCallback {
    /**
     * The uni-app UniJSCallback also has invokeAndKeepAlive, which this stub lacks.
     */
    fun invoke(data: Any?)
}
