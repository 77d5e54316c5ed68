/*
 * Orders nullable strings by handing each comparison to AppUtils.compareNullsFirst.
 */
package app.connector

import app.util.AppUtils

import java.util.Comparator

class StringOrderComparator<T> : Comparator<String> {
    override fun compare(
        o: String?,
        o1: String?
    ): Int {
        return AppUtils.compareNullsFirst(o,o1)
    }

}
