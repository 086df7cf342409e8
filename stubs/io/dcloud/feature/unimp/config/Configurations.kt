// Stand-in for the mini-program runtime (uni-app): the options of releasing and of opening a mini program.
package io.dcloud.feature.unimp.config

import org.json.JSONObject

class UniMPReleaseConfiguration {
    /** The .wgt archive to unpack. */
    var wgtPath: String = ""
}

class UniMPOpenConfiguration {
    /** Handed to the mini program when it opens. */
    val extraData = JSONObject()
}
