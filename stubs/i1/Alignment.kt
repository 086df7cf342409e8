// Stand-in for the shortened Compose alignment.
package i1

class b_2 {
    class a_2 {
        fun e(): Any = "Start"

        fun c(): Any = "CenterHorizontally"
    }

    companion object {
        @JvmField
        val a = a_2()
    }
}
