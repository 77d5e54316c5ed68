/*
 * Runs four small services against StandInServer: translations, the version update check, a wallet
 * fetch and the newsletter subscription. Each service is checked only for decoding, or for success
 * or failure.
 */
package app.network

import kotlinx.coroutines.runBlocking
import networkconfig.ProjectNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class TranslationServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun textsVersionWalletAndNewsletterDecode() = runBlocking {
        val config = ProjectNetworkConfig(RuntimeEnvironment.getApplication(), standInProject)
        // The translations come back as raw text, so the check only looks for a quoted home key in
        // it.
        assertTrue("\"home\"" in TranslationService(config, standInProject).fetchTranslations("en"))
        // the published version is the app's own: no update, which the check reports as a failure
        assertTrue(runCatching { VersionUpdateService(config, standInProject).loadVersionUpdate() }.isFailure)
        // With type GAME, status 7 and date 0, the wallet's resultCount is compared as the text
        // 0-0/0.
        assertEquals("0-0/0", UserWalletService(config, standInProject).fetchWallet(listOf("GAME"), "7", "0").resultCount)
        val newsletter = NewsLetterSubscriptionService(config, standInProject)
        // The first subscription must succeed, because an exception here fails the test before the
        // duplicate is tried.
        newsletter.subscribeToNewsLetter("a@example.com")
        assertTrue(runCatching { newsletter.subscribeToNewsLetter("a@example.com") }.isFailure) // already subscribed
    }
}
