// Stand-ins for shortened Kotlin runtime classes that app.update's Java files call; they hand on to kotlin-stdlib.
package x9

import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda

/** A lambda class of the given arity. */
abstract class o_2(arity: Int) : Lambda<Any?>(arity)

/** The marker of a constructor with default arguments. */
class g_2

object n_2 {
    @JvmStatic
    fun e(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun a(first: Any?, second: Any?) = Intrinsics.areEqual(first, second)

    @JvmStatic
    fun b(value: Any?) = Intrinsics.checkNotNull(value)
}
