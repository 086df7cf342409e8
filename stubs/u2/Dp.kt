// Stand-in for the shortened Compose Dp.
package u2

object h_2 {
    @JvmStatic
    fun g(value: Float) = value
}
