package com.evtetra.mca

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavHostController
import ui.dialogs.SplashScreenContent

/**
 * The launcher activity. Its content is the app's root composable; until the root compiles it shows
 * the splash.
 */
class MainActivity : AppCompatActivity() {
    lateinit var navController: NavHostController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SplashScreenContent() }
    }
}
