// Stand-ins for the shortened Compose measure policy and modifier materializer.
package z1

import androidx.compose.ui.e_2
import w9.q_2

class t_2

object o_2 {
    @JvmStatic
    fun b(modifier: e_2) = q_2 { _, _, _ -> Unit }
}
