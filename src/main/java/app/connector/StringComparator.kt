/*
 * Orders nullable strings by handing each comparison to AppUtils.compareNullsFirst.
 */
package app.connector

import app.util.AppUtils

import java.util.Comparator

class StringComparator<T> :Comparator<String> {
    override fun compare(
        o: String?,
        other: String?
    ): Int {
        return AppUtils.compareNullsFirst(o,other)
    }
}
