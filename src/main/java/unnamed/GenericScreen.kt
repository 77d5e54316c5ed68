package unnamed

import androidx.annotation.Keep
import zh.b_2

/**
 * route is required; arguments may be null rather than an empty list.
 */
@Keep
data class GenericScreen(
    @b_2("route")
    val route: String,
    @b_2("arguments")
    val arguments: List<Argument>?
)
