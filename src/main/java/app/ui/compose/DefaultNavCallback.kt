package app.ui.compose

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

// Default builder of DynamicNavHost: adds nothing to the graph
val DefaultNavCallback: NavGraphBuilder.(NavHostController) -> Unit = {}
