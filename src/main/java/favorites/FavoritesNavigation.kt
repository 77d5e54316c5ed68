/*
 * Navigation events the favorites store emits: open a structure, or dismiss.
 */
package favorites

sealed class FavoritesNavigation {
    data class NavigateToGenericStructure(val data: Any) : FavoritesNavigation()
    object Dismiss : FavoritesNavigation()
}
