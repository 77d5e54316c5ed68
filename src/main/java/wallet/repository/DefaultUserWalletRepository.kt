/*
 * Fetches wallet pages from the remote source, turns each article into a WalletItem and saves the
 * items and any chapter ids to the local store, following page markers by recursion. Other
 * operations pass straight to the local store. Lookups return null on any thrown error. Observing
 * the wallet relays the store's result flow through WalletStreamCollector.
 */
package wallet.repository

import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.network.WalletDataSource
import app.repository.SearchApi
import app.wallet3.DefaultUserWalletStorageSource
import app.wallet.MediaCategory
import app.wallet.MediaType
import content.models.ContentType
import wallet.domain.UserWalletRepository
import errors.WalletException
import errors.WalletNetworkException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.network.ApiException
import errorutil.errorMessage

class DefaultUserWalletRepository(
    api: WalletDataSource,
    localStore: DefaultUserWalletStorageSource
) : UserWalletRepository {

    private val api: WalletDataSource = api
    /**
     * Typed as SearchApi though built from a DefaultUserWalletStorageSource, so every storage call
     * below uses the SearchApi member names.
     */
    internal val localStore: SearchApi = localStore

    override suspend fun fetchWallet(walletIds: List<String>?, status: String?, fromDate: String?): List<WalletItem> {
        // A missing timestamp becomes 0, so the paging check then compares currentPage against the
        // full total.
        val lastSync = localStore.getTimestamp() ?: 0L
        return fetchWalletAndStore(walletIds, status, fromDate, lastSync)
    }

    /**
     * The unchecked cast assumes the store's flow emits lists of WalletItem; each list is passed
     * on unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun observeUserWallet(): Flow<List<WalletItem>> = flow {
        (localStore.getResultsFlow() as Flow<List<WalletItem>>).collect(WalletStreamCollector(this))
    }

    /**
     * Returns only this page's items; recursive calls store later pages, but their results are
     * discarded.
     */
    suspend fun fetchWalletAndStore(
        walletIds: List<String>?,
        status: String?,
        fromDate: String?,
        lastSync: Long
    ): List<WalletItem> {

        return try {
            // Null arguments become an empty list, an empty status and "0" as the starting page
            // marker.
            val response = api.fetchWallet(walletIds ?: emptyList(), status ?: "", fromDate ?: "0")

            // Paso 1: Mapear cada artículo a un WalletItem (lista nula o vacía: resultado vacío)
            val dataItems = response.walletIds?.takeIf { it.isNotEmpty() }?.map { article ->
                // Determinamos el tipo de contenido basado en el artículo
                val contentType = if (article.contentType == ContentType.Audiobook.value) {
                    // Chapter ids of an audiobook are stored as AudiobookChapter; children of any
                    // other content type are stored as Track.
                    MediaType.AudiobookChapter.value
                } else {
                    MediaType.Track.value
                }

                // Manejo de IDs de capítulos/coleccion si existen
                article.collectionArticles?.let { children ->
                    saveChapterIds(children, contentType)
                }

                // Crear el WalletItem para la persistencia principal
                WalletItem(
                    articleId = article.id.toString(),
                    contentType = article.contentType ?: "",
                    status = if (article.contentType == MediaCategory.OnlineGame.value)
                        PurchaseState.Playable.value
                    else PurchaseState.Downloadable.value
                )
            } ?: return emptyList()

            // Paso 2: Guardar la lista mapeada
            localStore.saveHistory(dataItems)

            // Paso 3: Lógica de paginación (Recursión)
            response.resultCount?.let { resultCount ->
                val parts = resultCount.split("/")
                // resultCount is read as "start-current/total": "1-20/50" gives total 50 and
                // currentPage 20. A value without "/" or "-" throws and is rethrown as a
                // WalletException.
                val total = parts[1].toInt()
                val currentPage = parts[0].split("-")[1].toInt()
                // Example: total 50 and lastSync 0 give remaining 50, so currentPage 20 < 50
                // recurses with fromDate "20".
                val remaining = total - lastSync

                if (remaining > 0) {
                    if (currentPage < remaining) {
                        fetchWalletAndStore(walletIds, status, currentPage.toString(), lastSync)
                    }
                } else if (currentPage < total) {
                    // When lastSync is at least total, paging continues while currentPage is below
                    // total.
                    fetchWalletAndStore(walletIds, status, currentPage.toString(), lastSync)
                }
            }

            dataItems // Retornamos la lista local tipada

        } catch (exception: Throwable) {
            println(exception)
            // Errors from recursive calls also pass through here. ApiException maps to
            // WalletNetworkException and anything else to WalletException, both keeping the
            // original as cause.
            if (exception is ApiException) {
                throw WalletNetworkException(errorMessage(exception), exception)
            }
            throw WalletException(errorMessage(exception), exception)
        }
    }

    override suspend fun loadConfig() {
        localStore.loadConfig()
    }

    override suspend fun updateUserWalletItem(editCardRepository: WalletItem) {
        localStore.loadSuggestions(editCardRepository)
    }

    override suspend fun addToWallet(articleId: String, contentType: String, force: Boolean) {
        localStore.fetchPage(articleId, contentType, null, force)
    }

    override suspend fun updateCollectionArticles(collectionId: String?, articleIds: List<String>, status: PurchaseState) {
        localStore.search(articleIds, status)
    }

    /**
     * Any exception from the store, including a failed cast, yields null instead of propagating.
     */
    override suspend fun fetchWalletByArticleId(articleId: String, contentType: String): WalletItem? = try {
        localStore.fetchFilters(articleId, contentType) as WalletItem?
    } catch (e: Throwable) {
        null
    }

    override suspend fun fetchWalletByDownloadId(downloadId: Long): WalletItem? = try {
        localStore.deleteEntry(downloadId) as WalletItem?
    } catch (e: Throwable) {
        null
    }

    /**
     * The element type is erased, so only a non-List result or a store error gives null here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchPurchasedArticles(articleIds: List<String>): List<WalletItem>? = try {
        localStore.buildItems(articleIds) as List<WalletItem>
    } catch (e: Throwable) {
        null
    }

    // Función para procesar la lista de capítulos (IDs)
    private suspend fun saveChapterIds(collectionArticles: List<Long>, type: String) {
        // Each child id becomes a Downloadable item of the given type, saved before the parent
        // page's list.
        val items = collectionArticles.map { id ->
            WalletItem(
                articleId = id.toString(),
                contentType = type,
                status = PurchaseState.Downloadable.value
            )
        }
        localStore.saveHistory(items)
    }
}
