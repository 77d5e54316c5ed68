package app.util

import android.net.Uri
import androidx.navigation.NavHostController

/** Opens the destination that [deepLink] matches in [navController]; a link that matches none does nothing. */
fun navigateToDeepLink(navController: NavHostController, deepLink: String) {
    runCatching { navController.navigate(Uri.parse(deepLink)) }
}
