/*
 * Walks a hand-built two-level trie of 40 elements with TrieIterator, crossing the border between
 * its two leaves.
 */
package collections.trie

import org.junit.Assert.assertEquals
import org.junit.Test

class TrieIteratorTest {
    /** Two levels: a full leaf of 0..31 and a leaf holding 32..39. */
    private val root = arrayOf<Any?>(Array<Any?>(32) { it }, Array<Any?>(32) { if (it < 8) 32 + it else null })

    @Test
    fun walksAcrossTheLeafBorderBothWays() {
        // Starting at 30, four steps cross from the first leaf into the second and back.
        val iterator = TrieIterator(root, 30, 40, 2)
        assertEquals(listOf(30, 31, 32, 33), List(4) { iterator.next() })
        assertEquals(listOf(33, 32, 31, 30), List(4) { iterator.previous() })
    }

    @Test
    fun startsAtTheEndAndStopsThere() {
        // Starting at the size, previous moves to 39, next then yields 39 again, and a further
        // next throws.
        val iterator = TrieIterator(root, 40, 40, 2)
        assertEquals(false, iterator.hasNext())
        assertEquals(39, iterator.previous())
        assertEquals(39, iterator.next())
        assertEquals(false, runCatching { iterator.next() }.isSuccess)
    }
}
