package app.ui.render

import androidx.compose.runtime.staticCompositionLocalOf
import app.favorites.local.FavoritesManager
import app.favorites.local.UserWalletManager

/**
 * The favourites of the signed-in user, as the root screen provides them; null when nothing is
 * provided.
 */
val LocalFavoritesRepository = staticCompositionLocalOf<FavoritesManager?> { null }

/**
 * The wallet of the signed-in user (purchased and downloaded items), as the root screen provides
 * it; null when nothing is provided.
 */
val LocalWalletRepository = staticCompositionLocalOf<UserWalletManager?> { null }
