/*
 * Prints each sync error to standard output; nothing else is done with it.
 */
package app.store

class SyncUserDataErrorHandler {
    suspend operator fun invoke(error: Throwable) {
        println("exception --> $error")
    }
}
