package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf
import app.favorites.local.FavoritesManager

/**
 * The favourites of the signed-in user, as the root screen provides them; null when nothing is
 * provided.
 */
val LocalFavoritesRepository = staticCompositionLocalOf<FavoritesManager?> { null }
