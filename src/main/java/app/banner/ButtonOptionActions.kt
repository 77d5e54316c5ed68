package app.banner

import androidx.compose.runtime.Composable
import app.action.types.DeepLinkAction
import app.action.types.GenericAction
import app.action.types.NavigationAction
import app.action.types.OpenUrlAction
import catalog.model.UIStructure
import com.google.gson.JsonObject
import screens.MenuScreen
import screens.RouteScreen
import screens.SubscriptionScreen
import screens.WebViewScreen
import ui.ColumnScope

/** The entries of a layout part (its substructures). */
val UIStructure.CMSComponents: List<UIStructure> get() = substructures

/** Whether the button is drawn (see ButtonOption.isValid). */
fun ButtonOption.isVisible(): Boolean = isValid()

/**
 * The UI action a click on this button sends, from its destination (see resolveDestination): the
 * subscription page opens as the generic "pages_subscriptions" screen with [params], a web page as
 * a URL, a menu tab by its route, and any other link as a deep link.
 */
@Composable
fun ButtonOption.toAction(params: String?): ColumnScope = when (val destination = resolveDestination(params)) {
    is SubscriptionScreen -> GenericAction(
        JsonObject().apply {
            addProperty("name", "pages_subscriptions")
            destination.classPath?.let { add("params", JsonObject().apply { addProperty("subscriptionParams", it) }) }
        }.toString()
    )
    is WebViewScreen -> OpenUrlAction(destination.url)
    is MenuScreen -> NavigationAction(destination.route)
    else -> DeepLinkAction((destination as? RouteScreen)?.url ?: "")
}
