/*
 * Extension functions that let code holding an Application call AppGraph's factories without
 * passing the application separately; each one hands its receiver to AppGraph as the first
 * argument and forwards the rest unchanged. The premium check works differently: it asks
 * AppGraph's internalStore() for the answer.
 */
package graph

import android.app.Application
import app.di2.AppGraph
import app.wallet3.DriverFactory
import presentation.BaseStore
import project.ProjectDetails

// AppGraph's factories called on the application, as the app store's jobs call them.

fun Application.createAuthInterceptor(projectDetails: ProjectDetails) = AppGraph.createAuthInterceptor(this, projectDetails)

fun Application.getSyncManager(projectDetails: ProjectDetails) = AppGraph.getSyncManager(this, projectDetails)

fun Application.createRequestPipeline(projectDetails: ProjectDetails) = AppGraph.createRequestPipeline(this, projectDetails)

/**
 * The driver factory comes before the project details, the same order as AppGraph's own signature.
 */
fun Application.createMediaSource(driverFactory: DriverFactory, projectDetails: ProjectDetails) =
    AppGraph.createMediaSource(this, driverFactory, projectDetails)

/** Whether the store's session grants premium access (AppGraph's rule). */
fun BaseStore<*, *, *>.hasPremiumAccess(): Boolean = with(AppGraph) { internalStore().hasPremiumAccess() }

/**
 * This and the two factories below need a DriverFactory as well as the project details.
 */
fun Application.createAppContext(driverFactory: DriverFactory, projectDetails: ProjectDetails) =
    AppGraph.createAppContext(this, driverFactory, projectDetails)

fun Application.createCachedStore(driverFactory: DriverFactory, projectDetails: ProjectDetails) =
    AppGraph.createCachedStore(this, driverFactory, projectDetails)

fun Application.createTransactionStore(driverFactory: DriverFactory, projectDetails: ProjectDetails) =
    AppGraph.createTransactionStore(this, driverFactory, projectDetails)
