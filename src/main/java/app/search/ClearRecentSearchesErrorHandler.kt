/*
 * Prints a failure from clearing recent searches, then its stack trace.
 */
package app.search

object ClearRecentSearchesErrorHandler {
    fun handle(throwable: Throwable) {
        println("$throwable" + "clearRecentSearches error ")
        throwable.printStackTrace()
    }
}
