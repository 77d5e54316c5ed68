/*
 * Holds a call-to-action button's text, target URL, style and optional click tracker, and maps
 * that URL to a navigation Screen. The checks run in a fixed order: the subscription path, then
 * web links, then bottom-navigation menu routes, and finally a plain route.
 */
package app.banner

import androidx.compose.runtime.Composable
import app.ui.render.LocalUIStructure
import catalog.model.ButtonOptionClickTracker
import customization.asScreenItem
import customization.getCustomizationOf
import layouts.getCurrentLayout
import navigation.Screen
import screens.MenuScreen
import screens.RouteScreen
import screens.SubscriptionScreen
import screens.WebViewScreen

data class ButtonOption(
    val text: String?,
    val clickURL: String?,
    val type: ButtonType,
    val clickTracker: ButtonOptionClickTracker?
) {
    /** A button that leads to [url] when [isEnabled], and has no target (so is not drawn) otherwise. */
    constructor(text: String?, url: String?, buttonType: ButtonType, isEnabled: Boolean) :
        this(text, if (isEnabled) url else null, buttonType, null)

    /**
     * A button built with isEnabled false has a null URL, so it fails this check.
     */
    fun isValid(): Boolean {
        return !text.isNullOrEmpty() && !clickURL.isNullOrEmpty()
    }
    
    @Composable
    fun resolveDestination(classPath: String?): Screen {
        if (clickURL == "/subscription") {
            return SubscriptionScreen(classPath)
        }
        
        // Any URL that starts with "http", including "https", opens in a web view.
        if (clickURL?.startsWith("http") == true) {
            return WebViewScreen(clickURL)
        }
        
        // If any step of this chain is null, menuItems is null and the code falls through to
        // RouteScreen.
        val layout = LocalUIStructure.current?.getCurrentLayout()
            ?.getCustomizationOf("configurations_bottomnavigation")
        
        val menuItems = layout
            ?.CMSComponents?.map { cUIStructure ->
                cUIStructure.asScreenItem()
            }
        
        // The last path segment of the URL is matched against the menu routes.
        val currentItem = clickURL?.split('/')?.last()

        // Example: "/section/News" gives "News", which matches a route "news" because case is
        // ignored. A URL that ends in "/" gives an empty segment.
        val targetItem = menuItems?.firstOrNull { navigationItem ->
            navigationItem.route.equals(currentItem, ignoreCase = true)
        }
        
        return if (targetItem != null) {
            MenuScreen(targetItem.route)
        } else {
            // The full clickURL is passed on here, and it may be null.
            RouteScreen(clickURL)
        }
    }
}
