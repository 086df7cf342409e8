// Stand-ins for the shortened Kotlin function types that app.update's Java files implement.
package w9

interface a_2 : () -> Any?

interface p_2 : (Any?, Any?) -> Any?

/** A function of three arguments, called through [w]. */
fun interface q_2 {
    fun w(first: Any?, second: Any?, third: Any?): Any?
}
