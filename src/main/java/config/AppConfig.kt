package config

/** The app as the update server knows it. */
object AppConfig {
    /**
     * Differs from MiniProgramConfig.type, the value the mini program's check sends.
     */
    fun type() = "android"
}
