/*
 * Stores a wallet item through the wallet use cases over DefaultUserWalletRepository, with storage
 * from DriverFactory and a data source that throws on any fetch, so the assertions pass only if
 * they are served from storage.
 */
package wallet.repository

import app.downloadmodel.PurchaseState
import app.network.WalletDataSource
import app.wallet2.AddToUserWalletCase
import app.wallet2.FetchWalletByDownloadIdCase
import app.wallet2.UpdateUserWalletItemCase
import app.wallet2.WalletArticleCases
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.wallet3.DefaultUserWalletStorageSource
import app.wallet3.DriverFactory

@RunWith(RobolectricTestRunner::class)
class DefaultUserWalletRepositoryTest {
    /**
     * fetchWallet throws, so the test fails if any case below reaches the remote source.
     */
    private val noServer = object : WalletDataSource {
        override suspend fun fetchWallet(inclContTypes: List<String>, devId: String, offset: String) = error("no server")
    }

    @Test
    fun walletItemIsStoredAndFoundByArticleIdAndByDownloadId() = runBlocking {
        val storage = DefaultUserWalletStorageSource(DriverFactory(RuntimeEnvironment.getApplication()))
        val repository = DefaultUserWalletRepository(noServer, storage)

        // Adds article 42 as a game; the flow does nothing until collect().
        AddToUserWalletCase(repository, null)("42", false, "game", null).collect()
        val added = WalletArticleCases(repository, null).fetchArticleWallet("42", "game").first()!!
        assertEquals(PurchaseState.Downloadable.value, added.status)
        // Lookup keys on article id and content type together: the same id as a track finds
        // nothing.
        assertNull(WalletArticleCases(repository, null).fetchArticleWallet("42", "track").first())

        // The copy moves the item to Downloading with download id 7, which the download-id lookup
        // then finds; id 8 matches nothing and yields null.
        val downloading = added.copy(status = PurchaseState.Downloading.value, downloadId = 7L)
        UpdateUserWalletItemCase(repository, null).updateUserWalletItem(downloading).collect()
        assertEquals(downloading, FetchWalletByDownloadIdCase(repository)(7L).first())
        assertNull(FetchWalletByDownloadIdCase(repository)(8L).first())
    }
}
