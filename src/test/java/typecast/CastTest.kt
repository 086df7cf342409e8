/*
 * Expects cast to return a value already of the asked class, and to throw ClassCastException on a
 * mismatch or on null.
 */
package typecast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class CastTest {
    @Test
    fun castReturnsAMatchAndThrowsOtherwise() {
        assertEquals("a", cast(String::class, "a"))
        assertThrows(ClassCastException::class.java) { cast(Int::class, "a") }
        assertThrows(ClassCastException::class.java) { cast(String::class, null) }
    }
}
