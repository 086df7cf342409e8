/*
 * Casts a value to the given class, throwing ClassCastException for null or any non-instance.
 */
package typecast

import kotlin.reflect.KClass

fun <T : Any> cast(type: KClass<T>, value: Any?): T {
    if (!type.isInstance(value)) {
        throw ClassCastException("Value cannot be cast to ${type.qualifiedName}")
    }
    @Suppress("UNCHECKED_CAST")
    return value as T
}
