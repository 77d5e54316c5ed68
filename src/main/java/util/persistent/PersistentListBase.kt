/*
 * Supplies the shared operations of a list whose changing methods return a list. Membership,
 * iteration, single and bulk removal, and bulk addition are built on indexOf, listIterator,
 * removeAt, a predicate-based removeAll and a builder, which subclasses provide.
 */
package util.persistent

internal abstract class PersistentListBase<E> : rs.b_2<E>(), l0.c_2<E> {

    override fun addAll(elements: Collection<E>): l0.c_2<E> {
        // New elements go into a builder, and the list that build() returns is the result.
        val result = builder()

        result.addAll(elements)

        return result.build()
    }

    final override fun contains(element: E): Boolean {
        return indexOf(element) != -1
    }

    final override fun containsAll(elements: Collection<E>): Boolean {
        return elements.all { contains(it) }
    }

    final override fun iterator(): Iterator<E> {
        return listIterator()
    }

    final override fun listIterator(): ListIterator<E> {
        return listIterator(0)
    }

    final override fun remove(element: E): l0.c_2<E> {
        val index = indexOf(element)

        // Only the first match found by indexOf is removed, and the same list is returned when
        // there is no match.
        return if (index != -1) {
            removeAt(index)
        } else {
            this
        }
    }

    final override fun removeAll(elements: Collection<E>): l0.c_2<E> {
        return removeAll(elements::contains)
    }

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> {
        return l0.a_2.a_3(this, fromIndex, toIndex)
    }
}
