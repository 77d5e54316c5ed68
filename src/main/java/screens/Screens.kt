package screens

import navigation.Screen

/** The subscription page, opened with the button's subscription parameters ([classPath]). */
data class SubscriptionScreen(val classPath: String?) : Screen

/** A web page outside the app. */
data class WebViewScreen(val url: String) : Screen

/** A tab of the bottom navigation, by its route. */
data class MenuScreen(val route: String) : Screen

/** Any other in-app link, as given. */
data class RouteScreen(val url: String?) : Screen
