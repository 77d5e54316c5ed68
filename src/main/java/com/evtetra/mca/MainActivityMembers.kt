package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import app.download2.resolveDownloadPath
import app.favorites.local.TranslationsManager
import app.player.MusicPlayerViewModel
import app.store.PurchaseAction
import catalog.model.ArticleModel
import parser.UrlParser
import player.PlayerAction
import java.io.File

/** The translations held by [this]; MainActivity.ComposeContent.getConfigState in extension form. */
fun MutableState<TranslationsManager>.getConfigState(): TranslationsManager = value

fun setFlag(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

fun MutableState<out ArticleModel?>.readSelectedItem(): ArticleModel? = value

/**
 * Plays the item from storage when it is already downloaded, otherwise asks for its streaming URI.
 * Prepare is always sent first, even for an audiobook chapter that is then neither played nor
 * requested.
 */
fun startDownload(
    dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: ArticleModel,
    forceDownload: Boolean, showDialog: Boolean, ids: List<String>?
) {
    val savePath = resolveDownloadPath(item) ?: ""
    val json = UrlParser.toJson(item)
    dispatcher.dispatch(PlayerAction.PrepareTrack(json, resetPlaylist = showDialog, currentPlayableList = ids))
    if (File(savePath).exists() && !forceDownload) {
        dispatcher.dispatch(PlayerAction.StartTrack(json, savePath, true))
    } else if (item.type != "AUDIO_BOOK_CHAPTER") {
        // An item without an id is requested with "".
        appController.dispatch(PurchaseAction.PrepareMediaArticleURI(json, item.id ?: ""))
    }
}

/** [startDownload] for a list: always resets the playlist to [ids]. */
fun startDownloadAll(
    dispatcher: MusicPlayerViewModel, appController: MainViewModel, item: ArticleModel,
    forceDownload: Boolean, ids: List<String>
) = startDownload(dispatcher, appController, item, forceDownload, true, ids)
