/*
 * Fetches a RemoteStructure over HTTP, either by path alone or by path plus a template fragment.
 * Each call builds one request in a set order: headerBuilder runs first, then bodyBuilder runs
 * with the form parameters if any were given. After that come the x-locale header, taken from
 * stored preferences, and an optional deviceId query parameter. The path is appended last. A new
 * HttpClient is built from structureCache for every call and closed once the response has been
 * received.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import urlhelper.appendPath

import android.app.Application
import networkconfig.ProjectNetworkConfig
import app.persistence2.getAllPreferences
import app.persistence2.getString
import project.ProjectDetails
import app.remote.RemoteStructure
import app.remote.RemoteStructureSource
import base.DrawablesScheduler

class StructureService(
    internal val client: ProjectNetworkConfig?,
    internal val projectDetails: ProjectDetails,
    internal val enabled: Boolean,
    private val defaultLocal: String,
    private val persistence: Application
): DrawablesScheduler(), RemoteStructureSource {

    internal val projectId = projectDetails.projectId

    private val structureCache = RatingPluginsConfigurator(this)

    private val headerBuilder = StructureRequestConfigurator(this)
    private val bodyBuilder = PlayHeadersConfigurer(this)

    override suspend fun fetchStructure(path: String, formParams: Map<String, Any?>?): RemoteStructure {
        // A new client is made for each call, and `use` closes it after the body is read or when
        // an exception propagates.
        return HttpClient(structureCache).use { cache ->
            val rqb = HttpRequestBuilder()
            headerBuilder.invoke(rqb)
            formParams?.let {
                // Null-valued entries are removed first, so the cast to non-null values holds. A
                // non-null but empty map is still passed to bodyBuilder.
                bodyBuilder.invoke(rqb, @Suppress("UNCHECKED_CAST") (formParams.filterValues { it != null } as Map<String, Any>))
            }

            // The locale falls back to defaultLocal only when no translateLanguage string is
            // stored.
            val translateLocale = getString(
                persistence,
                "translateLanguage"
            )?: defaultLocal

            rqb.header("x-locale",
                translateLocale
            )

            // The deviceId query parameter is left out when no value is stored or it equals -1L.
            getAllPreferences(persistence)?.let {
                if (it != -1L) {
                    rqb.parameter("deviceId", it)
                }
            }

            rqb.appendPath(path)

            // The response body is deserialized into RemoteStructure, and any failure reaches the
            // caller after the client is closed.
            HttpStatement(rqb, cache).receive<RemoteStructure>()
        }
    }

    override suspend fun fetchStructureWithTemplate(
        path: String,
        template: String,
        formParams: Map<String, Any?>?
    ): RemoteStructure {
        return HttpClient(structureCache).use { cache ->
            val rqb = HttpRequestBuilder()
            headerBuilder.invoke(rqb)
            formParams?.let {
                bodyBuilder.invoke(rqb, @Suppress("UNCHECKED_CAST") (formParams.filterValues { it != null } as Map<String, Any>))
            }

            val translateLocale = getString(
                persistence,
                "translateLanguage"
            )?: defaultLocal

            rqb.header("x-locale",
                translateLocale
            )

            getAllPreferences(persistence)?.let {
                if (it != -1L) {
                    rqb.parameter("deviceId", it)
                }
            }

            // Apart from this path, the request matches fetchStructure; for path "home" and
            // template "promo" it appends "home/fragment/promo".
            rqb.appendPath("$path/fragment/$template")

            HttpStatement(rqb, cache).receive<RemoteStructure>()
        }
    }
}
