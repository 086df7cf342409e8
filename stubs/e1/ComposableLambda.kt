// Stand-in for the shortened Compose composableLambda: the block itself.
package e1

import x0.m

object c_2 {
    @JvmStatic
    fun <T> b(composer: m, key: Int, tracked: Boolean, block: T): T = block
}
