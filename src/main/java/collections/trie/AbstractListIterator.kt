package collections.trie

/** A read-only ListIterator over [_size] positions; [_index] is the position of the next element. */
internal abstract class AbstractListIterator(var _index: Int, var _size: Int) : ListIterator<Any?> {
    /**
     * _index equal to _size is the end; next has nothing left.
     */
    override fun hasNext() = _index < _size

    override fun hasPrevious() = _index > 0

    override fun nextIndex() = _index

    /**
     * One below nextIndex, so -1 at the start, as ListIterator requires.
     */
    override fun previousIndex() = _index - 1
}

/** The 5-bit segment of [index] at [shift]: the slot in a 32-wide level. */
internal fun indexSegment(index: Int, shift: Int): Int = (index shr shift) and 31
