/*
 * Holds a version's download address and explanation text, both empty until set.
 */
package com.fendelix.foot.bath.main.bean

class AppUpdateBean {
    var versionDownload: String = ""
    var versionExplain: String = ""
}
