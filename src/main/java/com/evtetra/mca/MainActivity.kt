package com.evtetra.mca

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import actions.OpenUriAction
import app.favorites.local.TranslationsManager
import ui.ColumnScope
import ui.dialogs.SplashScreenContent

/**
 * The launcher activity. Its content is the app's root composable; until the root compiles it shows
 * the splash.
 */
class MainActivity : AppCompatActivity() {
    /** Set from rememberNavController on every pass of the root content. */
    lateinit var navController: NavHostController

    /**
     * The app's action router (an ActionHandler), rebuilt by the root content on every pass. Its JVM
     * getter is renamed so that it does not clash with Context.getMainExecutor().
     */
    @get:JvmName("getActionExecutor")
    lateinit var mainExecutor: (ColumnScope) -> Unit

    /** The translations of the current language, set by the root content. */
    lateinit var translationsManager: TranslationsManager

    /** The action of the deep link that opened the activity; delivered once, then cleared. */
    var deepLink: ColumnScope? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.let { deepLink = OpenUriAction(it) }
        setContent { SplashScreenContent() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { deepLink = OpenUriAction(it) }
    }
}
