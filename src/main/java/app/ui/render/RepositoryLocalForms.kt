package app.ui.render

import androidx.compose.runtime.ProvidableCompositionLocal
import app.favorites.local.FavoritesManager
import app.favorites.local.UserWalletManager

// The names under which some item cards read the repository locals from CompositionLocals.

/** The favourites of the signed-in user (see LocalFavoritesRepository). */
val CompositionLocals.lyricsRepository: ProvidableCompositionLocal<FavoritesManager?>
    get() = LocalFavoritesRepository

/** The wallet of the signed-in user, with the download state of each item (see LocalWalletRepository). */
val CompositionLocals.downloader: ProvidableCompositionLocal<UserWalletManager?>
    get() = LocalWalletRepository
