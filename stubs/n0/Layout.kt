// Stand-ins for the shortened Compose layout scopes, arrangement and column; the renderer records the column.
package n0

import x0.m

class f0_2

class i_2 {
    companion object {
        @JvmField
        val a = i_2()
    }
}

class b_2 {
    class k_2

    fun c() = k_2()

    companion object {
        @JvmField
        val a = b_2()
    }
}

object h_2 {
    @JvmStatic
    fun a(arrangement: b_2.k_2, alignment: Any, composer: m, changed: Int): z1.t_2 {
        composer.show("Column")
        return z1.t_2()
    }
}
