package factory

import android.app.Application
import app.auth.DeviceControlRepository
import app.di2.AppGraph
import deviceid.DeviceIdDependencies
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import project.ProjectDetails

/**
 * The device jobs the session (InternalStore) runs, built from AppGraph's factories.
 */
object Factories {
    /** This installation's device id, asked for with [fetchDeviceId]. */
    fun deviceIdService(application: Application, projectDetails: ProjectDetails): DeviceIdDependencies =
        AppGraph.createBillingSource(application, projectDetails)

    fun deviceRegistration(application: Application, projectDetails: ProjectDetails) = DeviceRegistration(
        deviceIdService(application, projectDetails),
        AppGraph.createAuthInterceptor(application, projectDetails),
    )
}

/**
 * Registers this device for the device limitation: takes a new device id and, when [invoke] is
 * given true (the device limitation is enabled), registers it with the backend.
 */
class DeviceRegistration(
    private val deviceIds: DeviceIdDependencies,
    private val devices: DeviceControlRepository,
) {
    operator fun invoke(enabled: Boolean): Flow<Long> =
        deviceIds.fetchDeviceId(true).onEach { if (enabled) devices.register(it) }
}
