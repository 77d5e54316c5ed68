/*
 * Mirrors the user's wallet from the database into a state flow and offers per-article views of
 * it. The init coroutine overwrites the list on each database emission, and walletItems and
 * walletItemFlow filter every new value for one article.
 */
package app.favorites.local

import app.contracts.WalletReader
import app.connector.launchWithConnector
import app.di2.AppGraph
import app.download2.mapContentType
import app.startup.connector
import app.wallet2.TrackUserWalletCase
import app.downloadmodel.WalletItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull

class UserWalletManager(private val scope: CoroutineScope): WalletReader {

    private val _wallet = MutableStateFlow<List<WalletItem>>(emptyList())

    val wallet = _wallet

    init {
        // The application, project details and driver factory come from the imported connector,
        // not from the lambda argument.
        scope.launchWithConnector {
            val application = connector.application
            val projectDetails = connector.projectDetails
            val driverFactory = connector.driverFactory
            TrackUserWalletCase(AppGraph.getDatabaseRepository(application, driverFactory, projectDetails))().collect { list ->
                _wallet.value = list
            }
        }

    }

    override fun walletItems(articleId: String, contentType: String): Flow<List<WalletItem>> {
        return flow {
            // Both content types pass through mapContentType, so raw strings that map to the same
            // type match. An empty list is emitted when nothing matches, and collection lasts as
            // long as the state flow does.
            wallet.collect { items ->
                emit(items.filter { item ->
                    item.articleId == articleId && mapContentType(item.contentType) == mapContentType(
                        contentType
                    )
                })
            }
        }
    }

    /** The wallet row of one article, each time the wallet changes and it is there. */
    fun walletItemFlow(articleId: String, contentType: String): Flow<WalletItem> =
        walletItems(articleId, contentType).mapNotNull { it.firstOrNull() }
}
