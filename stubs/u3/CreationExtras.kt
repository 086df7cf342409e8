// Stand-in for the shortened lifecycle CreationExtras: it holds the real one.
package u3

import androidx.lifecycle.viewmodel.CreationExtras

class a_2(val extras: CreationExtras) {
    object a_3 {
        @JvmField
        val b = a_2(CreationExtras.Empty)
    }
}
