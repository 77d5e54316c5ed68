package unnamed

import androidx.annotation.Keep
import zh.b_2

/**
 * Same fields as GenericScreen, but a distinct type, so they aren't interchangeable.
 */
@Keep
data class HomeScreen(
    @b_2("route")
    val route: String,
    @b_2("arguments")
    val arguments: List<Argument>?
)
