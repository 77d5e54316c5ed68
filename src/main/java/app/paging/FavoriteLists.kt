package app.paging

import kotlinx.coroutines.flow.Flow
import repository.LyricsRepository

// The seven favourite id lists under the names the paging view model reads them by.

fun LyricsRepository.androidFavorites(): Flow<List<String>> = gamesFlow

fun LyricsRepository.onlineFavorites(): Flow<List<String>> = onlineGamesFlow

fun LyricsRepository.albumFavorites(): Flow<List<String>> = albumsFlow

fun LyricsRepository.artistFavorites(): Flow<List<String>> = artistsFlow

fun LyricsRepository.tracksFavorites(): Flow<List<String>> = tracksFlow

fun LyricsRepository.playlistsFavorites(): Flow<List<String>> = playlistsFlow

fun LyricsRepository.audiobooksFavorites(): Flow<List<String>> = audiobooksFlow
