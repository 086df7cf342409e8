// Stand-in for the shortened Compose Modifier and its companion.
package androidx.compose.ui

open class e_2 {
    class a_2 : e_2()

    companion object {
        @JvmField
        val a_5 = a_2()
    }
}
