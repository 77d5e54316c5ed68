/*
 * Gathers the app's identity at start-up and serves it to the rest of the program as shared
 * dependencies. onCreate fills the lateinit fields, registers itself as Log.connector, runs the
 * start-up hooks and opens the package's private preferences. The dependency getters build a new
 * object on every access. Those that read the identity fields, such as apiService, work only after
 * onCreate has run.
 */
package com.evtetra.mca

import android.app.Application
import android.app.NotificationManager
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import analytics.EventFactory
import app.core.Log
import app.game.ResultHelper
import app.di.AppDependencies
import project.ProjectDetails
import app.download2.ComposableSingletonsFirstLambda
import app.download2.ComposableSingletonsSecondLambda
import app.download2.EmptyCallback
import app.download2.StructureRenderer
import app.download2.createNotificationChannelIfNeeded
import app.favorites.local.DefaultTranslationReader
import app.game.AppAction
import app.init.AppInit
import app.loading.AsyncViewHost
import app.observer.Observer
import app.observer.ObserverProvider
import app.startup.AppStartup
import app.structure.ConnectorHolder
import app.structure.StructureConnector
import app.wallet3.DriverFactory
import es.vodafone.games.R

class MainApplication : Application(), AppDependencies, ConnectorHolder, ObserverProvider {
    /**
     * Set in onCreate. Reading any lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var projectKey: String
    lateinit var info: PackageInfo
    lateinit var versionCode: String
    lateinit var identifier: String
    lateinit var osVersion: String
    override var observers: ArrayList<Observer>? = null
    lateinit var preferenceHelper: SharedPreferences

    // Each endpoint switches to its staging host when the build flavor matches "stage".
    override val apiService: ProjectDetails
        get() = ProjectDetails(
            projectKey,
            versionCode,
            if ("Partner-Games".contains(
                    "stage",
                    true
                )
            ) "https://staging-backend.example" else "https://backend.example",
            if ("Partner-Games".contains(
                    "stage",
                    true
                )
            ) "https://staging-police.example/v2/api" else "https://police.example/v2/api",
            if ("Partner-Games".contains(
                    "stage",
                    true
                )
            ) "https://staging-gateway.example" else "https://gateway.example",
            if ("Partner-Games".contains(
                    "stage",
                    true
                )
            ) "https://staging-payment-gateway.example/mss-payment-service-v1/api/" else "https://payment-gateway.example/mss-payment-service-v1/api/",
            "Partner-Games".contains(
                "stage",
                true
            ),
            identifier,
            osVersion,
            getString(R.string.default_language)
        )

    /**
     * Each access builds a new reader bound to the application context rather than to any
     * activity.
     */
    override val settings: DefaultTranslationReader
        get() = DefaultTranslationReader(applicationContext)

    override val viewConfiguration: DriverFactory
        get() = DriverFactory(this)

    /**
     * Each access assembles a new AsyncViewHost with fresh renderer, action and callback objects.
     * The StructureConnector lambda returns this application whenever it is called.
     */
    override val connector: AsyncViewHost
        get() {
            val structureConnector = StructureConnector { this@MainApplication }
            val structureUrls = StructureRenderer()
            val appAction = AppAction()
            val emptyCallback = EmptyCallback()
            return AsyncViewHost(
                ComposableSingletonsFirstLambda,
                ComposableSingletonsSecondLambda,
                structureConnector,
                structureUrls,
                emptyCallback,
                appAction
            )
        }

    /**
     * Returning itself lets code holding only the connector reach the application, as
     * LanguageConfigCoroutine does through Log.connector.
     */
    override val connectorHolderInstance: MainApplication
        get() = this

    override fun onCreate() {
        super.onCreate()
        projectKey = resources.getString(R.string.project_key)
        info = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        // longVersionCode exists from API 28 and older devices use the int versionCode, so a code
        // of 42 becomes "42" either way.
        versionCode = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> info.longVersionCode.toString()
            else -> info.versionCode.toString()
        }

        identifier = info.packageName
        // Stored as the numeric API level, for example "33".
        osVersion = Build.VERSION.SDK_INT.toString()

        // Assigned during Application.onCreate, before any activity runs, so later readers of
        // Log.connector find this instance.
        Log.connector = this
        AppInit.resources = resources
        ResultHelper.eventFactory = EventFactory()

        AppStartup.init(this)

        preferenceHelper = getSharedPreferences(packageName, MODE_PRIVATE)

        // The getSystemService(Class) overload needs API 23. The safe call skips channel setup if
        // no manager is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannelIfNeeded(this)
        }
    }

}
