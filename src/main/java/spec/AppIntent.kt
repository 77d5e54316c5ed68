package spec

/**
 * A composable destination of a dynamic nav graph: the structure loaded from [url], shown under
 * [route], with its nav [arguments] and deep links.
 */
class AppIntent(
    val route: String,
    val url: String,
    val arguments: List<AppAction> = emptyList(),
    val deepLinks: List<String> = emptyList(),
) {
    /** The route the destination is registered under: the arguments follow as query placeholders. */
    fun route(): String =
        if (arguments.isEmpty()) route
        else route + arguments.joinToString("&", prefix = "?") { "${it.name}={${it.name}}" }
}
