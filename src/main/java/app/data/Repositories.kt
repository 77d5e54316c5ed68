/*
 * Gives the download code its repositories and use cases. Each factory passes the application,
 * driver factory and project details unchanged to one AppGraph builder and returns the result
 * under the type its callers use. The extension functions then give those types one short call
 * each, and every one returns a Flow<Unit>. Nothing is stored in this object, so AppGraph alone
 * decides whether two calls share an instance.
 */
package app.data

import android.app.Application
import app.auth.DeviceControlRepository
import app.di2.AppGraph
import app.downloadmodel.PurchaseState
import app.downloadmodel.WalletItem
import app.wallet2.AddToUserWalletCase
import app.wallet2.AlbumWalletRepositories
import app.wallet2.AudiobookWalletRepositories
import app.wallet2.UpdateCollectionArticlesCase
import app.wallet2.UpdateUserWalletItemCase
import app.wallet2.addAlbumTracks
import app.wallet2.addAudiobookChapters
import app.wallet3.DriverFactory
import content.DefaultContentRepository
import kotlinx.coroutines.flow.Flow
import project.ProjectDetails
import wallet.repository.DefaultUserWalletRepository

/**
 * The wallet, download and collection repositories under the names the download helpers
 * (app.download2) use; AppGraph builds each of them.
 */
object Repositories {
    /**
     * Returns AppGraph.createCachedStore's result as is; the declared return type, not the
     * builder's name, decides which extension below a caller can use.
     */
    fun walletItems(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): UpdateUserWalletItemCase =
        AppGraph.createCachedStore(application, driverFactory, projectDetails)

    fun downloads(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): UpdateCollectionArticlesCase =
        AppGraph.createLocalStore(application, driverFactory, projectDetails)

    fun wallet(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): AddToUserWalletCase =
        AppGraph.createTransactionStore(application, driverFactory, projectDetails)

    /**
     * Typed as AlbumWalletRepositories, so the result takes the addArticles extension that adds
     * album tracks.
     */
    fun albums(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): AlbumWalletRepositories =
        AppGraph.createQueryCache(application, driverFactory, projectDetails)

    fun collections(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): DefaultContentRepository =
        AppGraph.createOfflineQueue(application, driverFactory, projectDetails)

    /**
     * Takes the same three arguments as the other factories, while the audiobook remote source
     * below needs no driver factory.
     */
    fun audiobookLocalSource(application: Application, driverFactory: DriverFactory, projectDetails: ProjectDetails): DefaultUserWalletRepository =
        AppGraph.getDatabaseRepository(application, driverFactory, projectDetails)

    /** The device check the audiobook chapters go through when the session is premium. */
    fun audiobookRemoteSource(application: Application, projectDetails: ProjectDetails): DeviceControlRepository =
        AppGraph.createAuthInterceptor(application, projectDetails)

    /** Whether wallet changes go through the device check: the session grants premium access. */
    fun isRemoteEnabled(): Boolean = AppGraph.shouldFetchSubscription()
}

fun UpdateUserWalletItemCase.update(item: WalletItem): Flow<Unit> = updateUserWalletItem(item)

/**
 * collectionId may be null and is passed on as is, together with every id in articleIds and the
 * one status they all get.
 */
fun UpdateCollectionArticlesCase.updateStatus(collectionId: String?, articleIds: List<String>, status: PurchaseState): Flow<Unit> =
    updateCollectionArticles(collectionId, articleIds, status)

/** Adds one purchased article to the wallet, without forcing a refresh. */
fun AddToUserWalletCase.addArticle(articleId: String, contentType: String): Flow<Unit> =
    invoke(articleId, false, contentType, null)

/**
 * There are two addArticles overloads, and the receiver's static type picks between them: album
 * tracks here, audiobook chapters below.
 */
fun AlbumWalletRepositories.addArticles(trackIds: List<String>): Flow<Unit> = addAlbumTracks(trackIds)

fun AudiobookWalletRepositories.addArticles(chapterIds: List<String>): Flow<Unit> = addAudiobookChapters(chapterIds)
