/*
 * One-off events from the help store: load failure or navigation to a path.
 */
package help

sealed class HelpEffect {
    object LoadFailed : HelpEffect()
    data class NavigateToStaticContent(val path: String) : HelpEffect()
}
