/*
 * Runs inside BaseStore, which calls handleIntent with the current state and two callbacks. Five
 * actions are passed on as same-named effects with the same fields, and a progress update replaces
 * the whole state.
 */
package app.ui2

import kotlinx.coroutines.CoroutineScope
import presentation.BaseStore

/**
 * Turns download intents into effects without touching state; only UpdateProgressMap calls
 * updateState.
 */
class DownloadProcessor(scope: CoroutineScope) :
    BaseStore<DownloadState, DownloadAction, DownloadEffect>(
        scope = scope,
        initialState = DownloadState(downloadsProgressMap = null)
    ) {

    /**
     * currentState is never read; each branch either emits one effect or sets one new state, never
     * both.
     */
    override suspend fun handleIntent(
        currentState: DownloadState,
        intent: DownloadAction,
        updateState: (DownloadState) -> Unit,
        emitEffect: (DownloadEffect) -> Unit
    ) {
        // A new DownloadAction subtype needs its own branch here. The progress branch builds a
        // fresh DownloadState instead of copying the old one, so passing a null map wipes all
        // stored progress.
        when (intent) {
            is DownloadAction.StartFileDownload -> {
                // walletItem may be null and is passed on unchanged.
                emitEffect(
                    DownloadEffect.StartFileDownload(
                        intent.fileNameWithPath,
                        intent.downloadUrl,
                        intent.walletItem
                    )
                )
            }
            is DownloadAction.DownloadFileCompleted -> {
                // No check is made on the id, so a null id reaches effect collectors as it is; the
                // three branches below behave the same way.
                emitEffect(
                    DownloadEffect.DownloadFileCompleted(intent.downloadId)
                )
            }
            is DownloadAction.DownloadFileFailed -> {
                emitEffect(
                    DownloadEffect.DownloadFileFailed(intent.downloadId)
                )
            }
            is DownloadAction.DownloadFileStarted -> {
                emitEffect(
                    DownloadEffect.DownloadFileStarted(intent.downloadId)
                )
            }
            is DownloadAction.DownloadFilePaused -> {
                emitEffect(
                    DownloadEffect.DownloadFilePaused(intent.downloadId)
                )
            }

            is DownloadAction.UpdateProgressMap -> updateState(
                DownloadState(downloadsProgressMap = intent.progressMap)
            )
        }
    }
}
