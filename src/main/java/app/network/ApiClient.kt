package app.network

/** The network config a service is built on (one per project), under the name the jobs use. */
typealias ApiClient = networkconfig.ProjectNetworkConfig

/** A failed HTTP call (non-2xx response), as the jobs catch it. */
typealias ApiException = io.ktor.client.features.ResponseException
