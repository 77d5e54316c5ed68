package app.network

/**
 * Configures the request path and headers for [DeviceControlServiceImpl].
 */
class TenantHeaderConfig(val service: DeviceControlServiceImpl) : (gr.d_2) -> Unit {
    override fun invoke(request: gr.d_2) {
        // 1. Project ID
        val projectId = service.projectId
        // The project ID goes in without a leading slash.
        zg.a_2.u(request, projectId)

        // 2. Accept header
        val acceptMime = jr.e_2.a_2.a
        // The same MIME value is used for both Accept and Content-Type.
        ae.j_2.k(request, acceptMime)

        // 3. Content-Type header
        b0.l_2.y(request, acceptMime)

        // 4. Tenant ID
        ae.j_2.E(request, "X-Tenant-ID", service.projectDetails.tenantId)
    }
}
