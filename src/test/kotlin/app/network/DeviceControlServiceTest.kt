/*
 * Walks one device through its life on StandInServer: DeviceIdService issues an id, then
 * DeviceControlServiceImpl registers it, confirms it, lists it and removes it.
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
import app.device.model.PutDeviceRequest

@RunWith(RobolectricTestRunner::class)
class DeviceControlServiceTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = StandInServer.start()
    }

    @Test
    fun theDeviceGetsAnIdAndIsRegisteredThenRemoved() = runBlocking {
        val config = ProjectNetworkConfig(RuntimeEnvironment.getApplication(), standInProject)
        // The !! fails the test at once if the answer carries no deviceId.
        val id = DeviceIdService(config, standInProject).fetchDeviceData("agent").deviceId!!
        val devices = DeviceControlServiceImpl(config, standInProject)
        devices.registerDevice(PutDeviceRequest(id, "APP"), "")
        assertEquals(id, devices.checkDeviceRegistered("").deviceId)
        // Exactly one device is listed after registering and none after removal, so the list
        // reflects both calls.
        assertEquals(1, devices.getRegisteredDevices().size)
        devices.removeDevice("")
        assertTrue(devices.getRegisteredDevices().isEmpty())
    }
}
