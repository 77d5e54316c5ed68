package app.store

/** The favourites source under the name RemoveFromFavoritesAction uses. */
typealias FavoritesSource = favorites.FavoritesRepository
