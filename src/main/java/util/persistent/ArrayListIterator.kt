/*
 * Walks a backing array from a start index up to size, in either direction, by moving the cursor
 * it inherits.
 */
package util.persistent

internal class ArrayListIterator<E>(
    index: Int,
    size: Int,
    buffer: Array<Any?>
) : ReadOnlyListIterator<E>(index, size) {
    @Suppress("UNCHECKED_CAST")
        val array = buffer as Array<E>

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        // Reads the element at the cursor, then moves the cursor forward.
        return array[index++]
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        // Moves the cursor back first, so a cursor at 3 returns element 2 and is left at 2.
        return array[--index]
    }
}
