/*
 * Prints a failure from loading recent searches, then its stack trace.
 */
package app.search

object LoadRecentSearchesErrorHandler {
    fun handle(throwable: Throwable) {
        println("$throwable" + "loadRecentSearches error ")
        throwable.printStackTrace()
    }

}
