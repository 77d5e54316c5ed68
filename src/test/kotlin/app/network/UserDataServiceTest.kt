/*
 * Updates the profile on StandInServer through UserDataService and reads it back, taking the name
 * from the update's answer and the email from a separate getProfile call.
 */
package app.network

import app.userdata.UpdateUserDataRequest
import kotlinx.coroutines.runBlocking
import networkconfig.PlainNetworkConfig
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.StandInServer

@RunWith(RobolectricTestRunner::class)
class UserDataServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun profileUpdateIsReadBack() = runBlocking {
        val service = UserDataService(PlainNetworkConfig(), standInProject)
        // Only the name and email fields of the request are set, and the others are null.
        assertEquals("Ana", service.updateProfile(UpdateUserDataRequest(null, "Ana", "ana@example.com", null)).name)
        assertEquals("ana@example.com", service.getProfile().email)
    }
}
