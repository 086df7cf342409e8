// Stand-in for the shortened Compose UI node's companion: the plain renderer keeps no nodes.
package b2

import w9.a_2
import w9.p_2

private val set = object : p_2 {
    override fun invoke(node: Any?, value: Any?) = Unit
}

class g_2 {
    class a_2 {
        fun a() = object : w9.a_2 {
            override fun invoke() = Unit
        }

        fun b() = set

        fun e() = set

        fun g() = set
    }

    companion object {
        @JvmField
        val K1 = a_2()
    }
}
