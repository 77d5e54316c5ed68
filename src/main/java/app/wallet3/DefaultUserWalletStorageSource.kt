package app.wallet3

import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.repository.SearchApi
import app.wallet.MediaCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The local wallet: rows of the LocalWalletItem table, with the whole wallet published on
 * walletState after each change.
 */
class DefaultUserWalletStorageSource(driverFactory: DriverFactory) : SearchApi {
    internal val dao = LocalWalletItemQueries(driverFactory.createDriver())
    internal val walletState = MutableStateFlow(loadWallet())

    internal fun loadWallet(): List<WalletItem> = dao.selectAll().executeAsList().map {
        WalletItem(
            articleId = it.articleId,
            contentType = it.contentType,
            downloadId = it.downloadId,
            status = it.status,
            isCollection = it.isCollection ?: false,
            packageIdentifier = it.packageIdentifier
        )
    }

    /** Republishes the stored wallet. */
    override suspend fun loadConfig() = WalletStateCollector(walletState, this)()

    /** Updates one stored item (status, download id, package). */
    override suspend fun loadSuggestions(item: WalletItem) {
        dao.insert(item.articleId, item.contentType, item.status, item.downloadId, item.packageIdentifier, item.isCollection)
        walletState.emit(loadWallet())
    }

    /** Sets the state of a collection's articles (tracks). */
    override suspend fun search(items: List<Any?>, purchaseState: PurchaseState) =
        CollectionArticlesUpdater(items.map { it.toString() }, this, purchaseState)()

    /** The number of stored items. */
    override fun getTimestamp(): Long? = dao.selectAll().executeAsList().size.toLong()

    override fun getResultsFlow(): Flow<List<WalletItem>> = walletState

    /** Adds one article unless it is stored already; online games are playable at once. */
    override suspend fun fetchPage(query: String, language: String, region: String?, flag: Boolean) {
        val status = if (language == MediaCategory.OnlineGame.value) PurchaseState.Playable else PurchaseState.Downloadable
        WalletStoreLambda(listOf(WalletItem(articleId = query, contentType = language, status = status.value, isCollection = flag, packageIdentifier = region)), this)()
    }

    /** The stored item of this article and content type, or null. */
    override suspend fun fetchFilters(query: String, locale: String): WalletItem? = ArticleWalletItemFetcher(this, query, locale)()

    /** Stores the items that are not stored yet. */
    override suspend fun saveHistory(items: List<Any?>) = WalletStoreLambda(items.map { it as WalletItem }, this)()

    /** The stored items among these article ids. */
    override fun buildItems(items: List<Any?>): ArrayList<Any?> = ArrayList(loadWallet().filter { it.articleId in items })

    /** The stored item with this download id, or null. */
    override suspend fun deleteEntry(id: Long): WalletItem? = DownloadWalletItemFetcher(this, id)()
}
