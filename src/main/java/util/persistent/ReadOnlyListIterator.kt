/*
 * Keeps a cursor that runs from 0 to size and derives the navigation checks and the neighbouring
 * indices from it, while subclasses supply the elements.
 */
package util.persistent

internal abstract class ReadOnlyListIterator<E>(
    var index: Int,
    var size: Int
) : ListIterator<E> {
    final override operator fun hasNext() = index < size
    final override fun hasPrevious() = index > 0

    final override fun nextIndex() = index
    final override fun previousIndex() = index - 1
}
