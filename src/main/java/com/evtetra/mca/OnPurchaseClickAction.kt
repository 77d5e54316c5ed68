/*
 * Handles a purchase click. It hides the panel and dismisses the purchase dialog, then fetches the
 * selected article's wallet on an IO coroutine. For each wallet item it updates the status and
 * sends a download request through the activity. The selection state is read again at each use
 * rather than captured once, so the running coroutine sees later changes to it. For online games a
 * play action is also dispatched.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import app.download2.buildDownloadFilePath
import app.download2.handleUserPermissionException
import app.download2.updateWalletItemStatus
import app.startup.connector
import app.di2.AppGraph
import actions.DownloadAction as DownloadRequest
import app.store.PurchaseAction
import catalog.model.ArticleModel
import content.models.ContentType
import app.downloadmodel.PurchaseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class OnPurchaseClickAction(
    private val viewModel: MainViewModel,
    private val panelVisibilityState: MutableState<Boolean>,
    private val selectedotpionState: MutableState<ArticleModel?>,
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {

        panelVisibilityState.value = false
        viewModel.dispatch(PurchaseAction.DismissDialog)
        // Each click builds a new scope, and invoke returns without waiting for the work launched
        // in it.
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            val appGraph = connector
            val context = appGraph.application
            val client = appGraph.apiService

            val mediaSource =
                AppGraph.createMediaSource(context, appGraph.viewConfiguration, client)

            val articleId = selectedotpionState.readSelectedItem()?.articleId ?: ""
            val contentType = selectedotpionState.readSelectedItem()?.contentType ?: ""
            // Upstream errors from the wallet flow go to handleUserPermissionException with an
            // empty callback instead of reaching collect.
            mediaSource.fetchArticleWallet(articleId, contentType)
                .catch { permissionError ->
                    handleUserPermissionException(permissionError, {})
                }
                .collect { walletItem ->
                    updateWalletItemStatus(walletItem,
                        status = if (selectedotpionState.readSelectedItem()?.contentType == ContentType.OnlineGame.value) {
                            // Example: an online-game article is marked Downloadable, and any
                            // other content type is marked Downloading.
                            PurchaseState.Downloadable.value
                        } else {
                            PurchaseState.Downloading.value
                        },
                        article = selectedotpionState.readSelectedItem()
                    )

                    activity.mainExecutor(
                        DownloadRequest(
                            walletItem,
                            buildDownloadFilePath(selectedotpionState.readSelectedItem()),
                            null
                        )
                    )

                }
        }

        // This check runs on the calling thread right after launch, without waiting for the wallet
        // fetch.
        if (selectedotpionState.readSelectedItem()?.contentType == ContentType.OnlineGame.value) {
            val articleId = selectedotpionState.readSelectedItem()?.articleId ?: ""
            val name = selectedotpionState.readSelectedItem()?.name ?: ""
            viewModel.dispatch(PurchaseAction.PlayOnlineGame(articleId, name))
        }

    }
}
