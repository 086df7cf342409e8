// Stand-in for the mini-program runtime (uni-app): a native module and the instance it runs in.
package io.dcloud.feature.uniapp.common

import android.content.Context
import android.content.Intent

/** The running mini program, as a module sees it. */
class UniSDKInstance(val context: Context)

open class UniModule {
    lateinit var mUniSDKInstance: UniSDKInstance

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    open fun onActivityResume() {}
}
