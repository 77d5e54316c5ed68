/*
 * Checks that NormeRoStore emits a paywall error, carrying its tracking keys, when asked for the
 * wallet entry of an article the wallet does not hold. AppStartup is initialised before each test
 * with dependencies built over StandInServer. The store runs in its own scope, which is cancelled
 * after each test.
 */
package app.normero

import app.di.AppDependencies
import app.favorites.local.DefaultTranslationReader
import app.network.standInProject
import app.startup.AppStartup
import app.wallet3.DriverFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class NormeRoStoreTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The AppDependencies that AppStartup.init reads: the project details, a translation reader,
     * the application and a driver factory, all built on the Robolectric application.
     */
    private val dependencies = object : AppDependencies {
        override val apiService = standInProject
        override val settings = DefaultTranslationReader(app)
        override val application = app
        override val viewConfiguration = DriverFactory(app)
    }
    /**
     * SupervisorJob keeps one failing child from cancelling the store's other work, and the scope
     * runs on Dispatchers.Default rather than on the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Before fun connect() = AppStartup.init(dependencies)

    @After fun stop() = scope.cancel()

    @Test
    fun anArticleOutsideTheWalletIsReportedWithItsKeys() = runBlocking {
        val store = NormeRoStore(scope)
        // UNDISPATCHED starts collecting right away, up to its first suspension, so the subscriber
        // is in place before the fetch emits and cannot miss an event the flow does not replay.
        val event = async(start = CoroutineStart.UNDISPATCHED) { store.eventFlow.first() }
        store.fetchArticleWallet("1001", "Stand-in game", isFirstTimeOpenArticle = true)
        // The expected keys name the action and repeat the article id and name passed to the
        // fetch.
        val keys = hashMapOf<String, Any>("actionName" to "fetchArticleWallet", "articleId" to "1001", "articleName" to "Stand-in game")
        assertEquals(PaywallEvent.ShowError(keys), event.await())
    }
}
