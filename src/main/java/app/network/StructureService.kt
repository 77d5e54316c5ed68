package app.network

import android.app.Application
import networkconfig.ProjectNetworkConfig
import persistence.getAllPreferences
import persistence.getString
import project.ProjectDetails
import remote.RemoteStructure
import app.remote.RemoteStructureSource
import scheduling.DrawablesScheduler
import kotlin.reflect.typeOf

class StructureService(
    private val client: ProjectNetworkConfig?,
    private val projectDetails: ProjectDetails,
    private val enabled: Boolean,
    private val defaultLocal: String,
    private val persistence: Application
): DrawablesScheduler(), RemoteStructureSource {

    private val projectId = projectDetails.projectId

    private val structureCache = RatingPluginsConfigurator(this)

    private val headerBuilder = StructureRequestConfigurator(this)
    private val bodyBuilder = PlayHeadersConfigurer(this)

    override suspend fun fetchStructure(path: String, formParams: Map<String, Any?>?): RemoteStructure {
        // The block's resource is closed by use when the request finishes, including when it
        // throws.
        return uq.f.a(structureCache).use { cache ->
            val rqb = gr.d_2()
            headerBuilder.invoke(rqb)
            // A null map sends no body, while an empty map still goes through bodyBuilder.
            formParams?.let {
                bodyBuilder.invoke(rqb, rs.f0_2.T0(formParams))
            }

            // A missing stored language falls back to defaultLocal, so x-locale is always set.
            val translateLocale = getString(
                persistence,
                "translateLanguage"
            )?: defaultLocal

            ae.j_2.E(
                rqb,
                "x-locale",
                translateLocale
            )

            // The deviceId header is left out when no value is stored or it equals -1L.
            getAllPreferences(persistence)?.let {
                if (it != -1L) {
                    ae.j_2.L(rqb, "deviceId", it)
                }
            }

            zg.a_2.l(rqb, path)

            val response = hr.f(rqb, cache).d()
            try {
                val kType = typeOf<RemoteStructure>()
                // The cast throws if the result is not a RemoteStructure, and finally still runs.
                response.b().f(qr.b_2(kt.o.d(kType), RemoteStructure::class, kType)) as RemoteStructure
            } finally {
                // Releases the response once its body has been read
                a2.d_2.j(response)
            }
        }
    }

    override suspend fun fetchFragment(
        path: String,
        template: String,
        formParams: Map<String, Any?>?
    ): RemoteStructure {
        // Same steps as fetchStructure; only the request path differs.
        return uq.f.a(structureCache).use { cache ->
            val rqb = gr.d_2()
            headerBuilder.invoke(rqb)
            formParams?.let {
                bodyBuilder.invoke(rqb, rs.f0_2.T0(formParams))
            }

            val translateLocale = getString(
                persistence,
                "translateLanguage"
            )?: defaultLocal

            ae.j_2.E(
                rqb,
                "x-locale",
                translateLocale
            )

            getAllPreferences(persistence)?.let {
                if (it != -1L) {
                    ae.j_2.L(rqb, "deviceId", it)
                }
            }

            // For path "home" and template "hero" the request path is "home/fragment/hero".
            zg.a_2.l(rqb, "$path/fragment/$template")

            val response = hr.f(rqb, cache).d()
            try {
                val kType = typeOf<RemoteStructure>()
                response.b().f(qr.b_2(kt.o.d(kType), RemoteStructure::class, kType)) as RemoteStructure
            } finally {
                // Releases the response once its body has been read
                a2.d_2.j(response)
            }
        }
    }
}
