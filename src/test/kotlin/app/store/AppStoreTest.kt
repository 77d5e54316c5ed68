/*
 * Initialises the app's dependency graph over StandInServer, builds an AppStore in its own scope
 * and checks that an AppLanguageChanged intent travels through to the store's state. The
 * Robolectric config swaps in the plain Application class, so the test calls AppStartup.init
 * itself before creating the store.
 */
package app.store

import android.app.Application
import app.di.AppDependencies
import app.network.standInProject
import app.persistence2.PlatformAssetsAccess
import app.startup.AppStartup
import app.wallet3.DriverFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStoreTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    /** The app's dependencies over the stand-in server, as MainApplication hands them on. */
    private class Dependencies(override val application: Application) : AppDependencies {
        override val apiService = standInProject
        /**
         * The settings object only has to supply a fallback translation, and here it supplies
         * none.
         */
        override val settings = object : PlatformAssetsAccess {
            override fun getFallbackTranslation(): String? = null
        }
        override val viewConfiguration = DriverFactory(application)
    }

    /** An intent sent while the session observers run reaches the reducer and changes the state. */
    @Test
    fun languageChangeReachesTheState() = runBlocking {
        AppStartup.init(Dependencies(RuntimeEnvironment.getApplication()))
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val store = AppStore(scope)
        // A fresh store starts with languageChanged false, so a later true can only come from the
        // intent.
        assertFalse(store.state.value.languageChanged)

        store.sendIntent(PurchaseAction.AppLanguageChanged("de"))

        // The store works on Dispatchers.Default, so the test waits up to 10 seconds for the first
        // state whose language is de instead of reading the value at once.
        val state = withTimeout(10_000) { store.state.first { it.appLanguage == "de" } }
        assertTrue(state.languageChanged)
        // Cancelling the scope stops the store's observers started for this test.
        scope.cancel()
    }
}
