package app.network

class TenantHeaderInitializer(private val config: DeliveryUrlService): Function1<gr.d_2, Unit> {
    override fun invoke(rub: gr.d_2) {
        zg.a_2.u(rub, config.projectKey)

        // The same accept value goes to both calls below.
        val accept = jr.e_2.a_2.a
        ae.j_2.k(rub, accept)

        b0.l_2.y(rub, accept)
        ae.j_2.E(rub, "X-Tenant-ID", config.projectDetails.tenantId)
    }
}
