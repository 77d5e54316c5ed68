/*
 * Exposes the splash screen content lambda through a single object property.
 */
package ui.dialogs

object SplashScreenComposables {
    internal val content = SplashScreenContent
}
