/*
 * Covers SecurityService's sign-in steps. It fetches a client token first, then opens an OTP
 * transaction for a phone number, and that transaction accepts only the code the server issued for
 * it.
 */
package app.network

import app.auth.models.SendOTPRequest
import app.auth.models.VerifyOTPRequest
import io.ktor.client.features.ClientRequestException
import kotlinx.coroutines.runBlocking
import networkconfig.PlainNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class SecurityServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    private val service = SecurityService(PlainNetworkConfig(), standInProject)

    @Test
    fun clientTokenThenOtpSignInWithTheIssuedCodeOnly() = runBlocking {
        assertTrue(service.fetchToken().accessToken.isNotEmpty())
        val transaction = service.convertCredentials(SendOTPRequest("600000001")).otpTrxId
        // deleteToken is the call that verifies the OTP here, and a wrong code comes back as HTTP
        // 401.
        val wrong = runCatching { service.deleteToken(VerifyOTPRequest("600000001", transaction, "wrong")) }
        assertEquals(401, (wrong.exceptionOrNull() as ClientRequestException).response.status.value)
        // StandInServer.issuedCode looks up the code sent for this transaction, and the !! fails
        // the test if none was issued.
        val code = StandInServer.issuedCode(transaction)!!
        assertTrue(service.deleteToken(VerifyOTPRequest("600000001", transaction, code)).accessToken.isNotEmpty())
    }
}
