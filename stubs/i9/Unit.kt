// Stand-in for the shortened Kotlin Unit that app.update's Java files return.
package i9

object t_2 {
    @JvmField
    val a: Unit = Unit
}
