package app.unimp

import io.dcloud.feature.sdk.IUniMP

/** The mini program that the app runs. */
object MiniProgramConfig {
    /** The mini program that is open. */
    private var instance: IUniMP? = null

    fun type() = "unimp"

    /**
     * Names the downloaded .wgt file and the run path that the archive unpacks to.
     */
    fun appId() = "__UNI__FOOTBATH"

    fun setInstance(instance: IUniMP) {
        this.instance = instance
    }
}
