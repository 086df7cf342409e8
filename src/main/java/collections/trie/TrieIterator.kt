package collections.trie

/**
 * ListIterator over the leaves of a trie built from nested arrays.
 *
 * The iterator's index points to the next position.
 */
internal class TrieIterator(root: Array<Any?>, index: Int, size: Int, height: Int) : AbstractListIterator(index, size) {

    /**
     * The height of the trie, i.e. the number of relevant elements in [path].
     */
    private var height: Int = height

    /**
     * Used to navigate through the trie. Only the first [height] elements are relevant.
     */
    private var path: Array<Any?> = arrayOfNulls<Any?>(height)

    /**
     * `true` if the [path] and [index][_index] point to the last element of the backing trie. If so, a call to `previous`
     * always returns the last element of the trie.
     */
    private var atEnd: Boolean = index == size

    init {
        path[0] = root
        // At the end the index equals size, which has no leaf, so the path is filled for the last
        // element instead.
        fillPath(if (atEnd) index - 1 else index, 1)
    }

    /**
     * Extract the current value. It is at the end of our path.
     */
    private fun currentValue(): Any? {
        // Each leaf holds 32 elements, so the low 5 bits of the index select the slot; for example
        // index 70 gives slot 6.
        val i = _index and 0x1f
        return (path[height - 1] as Array<Any?>)[i]
    }

    /**
     * Fill the [path] from the level [start] down to the leaves.
     */
    private fun fillPath(index: Int, start: Int) {
        // Each level consumes 5 index bits; with height 3 and start 1 the first shift is 10.
        var sh = (height - start) * 5
        for (level in start until height) {
            path[level] = (path[level - 1] as Array<Any?>)[indexSegment(index, sh)]
            sh -= 5
        }
    }

    /**
     * Find a new child on the path from the current [height] downwards, and descend to the deepest level after that.
     */
    private fun alignPath(mask: Int) {
        var sh = 0
        // Count how many trailing 5-bit segments equal the mask; these levels wrapped, so the
        // path must be refilled from the first unchanged level downwards.
        while (indexSegment(_index, sh) == mask) {
            sh += 5
        }
        if (sh > 0) {
            // descend for the next element
            val level = height - 1 - sh / 5
            fillPath(_index, level + 1)
        }
    }

    internal fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        _index = index
        _size = size
        this.height = height

        // The path array is reused when large enough; only the first height entries are read.
        if (path.size < height)
            path = arrayOfNulls(height)
        path[0] = root
        this.atEnd = index == size
        fillPath(if (atEnd) index - 1 else index, 1)
    }

    /**
     * Returns the next element and advances the index.
     */
    override fun next(): Any? {
        if (!hasNext())
            throw NoSuchElementException()

        val result = currentValue()
        _index++

        if (_index == _size) {
            atEnd = true
            return result
        }

        alignPath(0)
        return result
    }

    /**
     * Moves the index back and returns the element at it.
     */
    override fun previous(): Any? {
        if (!hasPrevious())
            throw NoSuchElementException()

        _index--

        if (atEnd) {
            // The path already points to the last element, so no realignment is needed.
            atEnd = false
            // current index should be different from trie size, so currentValue should be found below it
            return currentValue()
        }

        // Moving back wraps a segment from 0 to 31, so segments equal to 31 mark the levels that
        // changed.
        alignPath(31)
        return currentValue()
    }
}
