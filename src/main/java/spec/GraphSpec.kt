package spec

/**
 * A dynamic nav graph: its [route], the route it starts at, and its destinations (AppIntent, or a
 * nested GraphSpec).
 */
class GraphSpec(
    val route: String?,
    val startDestination: String,
    val destinations: List<Any>,
)
