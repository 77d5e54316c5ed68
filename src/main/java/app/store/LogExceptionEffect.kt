/*
 * Prints a throwable followed by a marker text. Its signature matches a catch handler for
 * WalletItem flows and it emits nothing, so the flow then completes.
 */
package app.store

import app.downloadmodel.WalletItem
import kotlinx.coroutines.flow.FlowCollector

class LogExceptionEffect {
    suspend fun invoke(collector: FlowCollector<WalletItem>, it: Throwable) {
        println(
            "$it" +
                    "exception --> "
        )
        return
    }

}
