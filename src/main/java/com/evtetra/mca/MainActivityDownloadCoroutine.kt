/*
 * Listens to the music player's effects and turns them into activity actions or downloads. Stopped
 * and Reset become executor actions, PlayNextTrack starts a download, and other effects are
 * ignored. The call suspends until the effects flow completes or the coroutine is cancelled.
 */
package com.evtetra.mca

import actions.DismissAction
import actions.ToggleEnabledAction
import androidx.compose.material.ModalBottomSheetState
import app.download2.MainViewModel
import app.download2.resolveDownloadPath
import parser.UrlParser
import app.player.MusicPlayerViewModel
import java.io.File
import player.PlayerEffect

suspend fun MainActivityDownloadCoroutine(
    musicPlayerViewModel: MusicPlayerViewModel,
    downloadSheetState: ModalBottomSheetState,
    mainActivity: MainActivity,
    viewModel: MainViewModel
) {

    musicPlayerViewModel.effects.collect { playerEffect ->
        when (playerEffect) {
            is PlayerEffect.Stopped -> {
                // The enable toggle is sent only while the download sheet is visible, so a stop
                // with the sheet hidden does nothing.
                if (downloadSheetState.isVisible) {
                    mainActivity.mainExecutor(ToggleEnabledAction(true))
                }
            }

            is PlayerEffect.Reset -> {
                mainActivity.mainExecutor(DismissAction())
            }

            is PlayerEffect.PlayNextTrack -> {

                val articleModel = UrlParser.parse(playerEffect.articleJson)

                // Only download again when no local copy exists yet
                val audioSource = File(resolveDownloadPath(articleModel) ?: "").exists()
                    .not()
                startDownload(musicPlayerViewModel, viewModel, articleModel, audioSource, false, null)
            }
            else -> {}
        }
    }
}
