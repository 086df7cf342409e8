// Stand-ins for the shortened Compose size and padding modifiers: the plain renderer lays nothing out.
package androidx.compose.foundation.layout

import androidx.compose.ui.e_2

object d_2 {
    @JvmStatic
    fun e(modifier: e_2, fraction: Float, mask: Int, marker: Any?) = modifier

    @JvmStatic
    fun h(modifier: e_2, min: Float, max: Float, mask: Int, marker: Any?) = modifier

    @JvmStatic
    fun n(modifier: e_2, align: Any, unbounded: Boolean, mask: Int, marker: Any?) = modifier
}

object c_2 {
    @JvmStatic
    fun c(modifier: e_2, all: Float) = modifier

    @JvmStatic
    fun e(modifier: e_2, horizontal: Float, vertical: Float, mask: Int, marker: Any?) = modifier
}
