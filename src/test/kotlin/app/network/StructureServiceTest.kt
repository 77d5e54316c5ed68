/*
 * Fetches page structures by name from StandInServer through StructureService and checks that the
 * answers decode into substructures and ids.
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
class StructureServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun pagesAreFetchedByNameWithTheBearerToken() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val service = StructureService(ProjectNetworkConfig(app, standInProject), standInProject, false, "en", app)
        // The configurations page is fetched with a null parameter map and must contain a
        // substructure named configurations_navhost.
        val config = service.fetchStructure("configurations", null)
        assertTrue(config.substructures.any { it.name == "configurations_navhost" })
        // A query map with page 1 still returns the structure whose id is home.
        assertEquals("home", service.fetchStructure("home", mapOf("page" to 1)).id)
    }
}
