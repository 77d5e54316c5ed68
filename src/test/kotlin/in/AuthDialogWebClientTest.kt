/*
 * Feeds redirect URIs to AuthDialogWebClient and records, in call order, which listener method
 * each one reaches, so one list checks both the routing and the arguments passed.
 */
package `in`

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthDialogWebClientTest {
    private val calls = mutableListOf<String>()
    private val client = AuthDialogWebClient(object : AuthDialogWebClient.Listener {
        override fun onSuccess(oauthCode: String) { calls += "success $oauthCode" }
        override fun onCancelled(message: String?, statusCode: Int?) { calls += "cancelled $message $statusCode" }
        override fun onError(error: String?, description: String?) { calls += "error $error $description" }
    })

    /** Only the redirect to the app's localhost is taken; an error wins over a code; anything else cancels. */
    @Test
    fun redirectsAreSortedIntoSuccessErrorAndCancel() {
        // A host other than localhost is not taken (false) and reaches no listener, even with a
        // code parameter.
        assertFalse(client.handleRedirect(Uri.parse("https://backend.example/login/next?code=1")))
        assertTrue(client.handleRedirect(Uri.parse("https://localhost/?code=web-1")))
        // With both error and code present, only onError is called, and the expected line shows
        // the code arriving as its description argument.
        assertTrue(client.handleRedirect(Uri.parse("https://localhost/?error=denied&code=web-2")))
        // With neither code nor error, onCancelled gets the message and the status as the Int 403.
        assertTrue(client.handleRedirect(Uri.parse("https://localhost/?status=403&message=USER_DECLINED")))
        assertEquals(listOf("success web-1", "error denied web-2", "cancelled USER_DECLINED 403"), calls)
    }
}
