// Stand-in for the shortened Compose dialog: the plain renderer records it and whether it can be dismissed.
package x2

import w9.a_2
import w9.p_2
import x0.m

class e_2(val dismissOnBackPress: Boolean, val dismissOnClickOutside: Boolean, securePolicy: Any?, mask: Int, marker: Any?)

object a_2 {
    @JvmStatic
    fun a(onDismissRequest: a_2, properties: e_2, content: p_2, composer: m, changed: Int, default: Int) {
        composer.show("Dialog dismissible=${properties.dismissOnBackPress || properties.dismissOnClickOutside}")
        content(composer, 0)
    }
}
