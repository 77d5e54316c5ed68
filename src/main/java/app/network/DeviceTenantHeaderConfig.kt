package app.network

/**
 * Configures common HTTP request settings for device-specific endpoints.
 * Sets the Project ID path, the Accept and Content-Type headers, and the custom Tenant ID.
 */
class DeviceTenantHeaderConfig(val service: DeviceIdService) : (gr.d_2) -> Unit {
    /**
     * The project ID comes from the service's stored copy, while the tenant ID is read from
     * projectDetails on each request.
     */
    override fun invoke(request: gr.d_2) {
        // 1. Project ID
        zg.a_2.u(request, service.projectId)

        // 2. Accept header
        val acceptMime = jr.e_2.a_2.a
        ae.j_2.k(request, acceptMime)

        // 3. Content-Type header
        b0.l_2.y(request, acceptMime)

        // 4. Tenant ID
        ae.j_2.E(request, "X-Tenant-ID", service.projectDetails.tenantId)
    }
}
