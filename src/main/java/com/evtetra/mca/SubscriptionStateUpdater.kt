/*
 * Stores the choices made for a subscription purchase in Compose states. It then uses the view
 * model's configuration to decide whether the reconfirmation dialog shows and whether the content
 * is ready.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import catalog.model.ArticleModel
import content.models.ConsumeOption
import content.models.PurchaseOption

class SubscriptionStateUpdater(
    private val viewModel: MainViewModel,
    private val selectedItemState: MutableState<PurchaseOption?>,
    private val purchaseEnabledState: MutableState<Boolean>,
    private val consumeOptionsState: MutableState<List<ConsumeOption>?>,
    private val timestampState: MutableState<Long?>,
    private val reconfirmDialogState: MutableState<Boolean>,
    private val contentReadyState: MutableState<Boolean>
) : Function6<PurchaseOption, List<ConsumeOption>, String, ArticleModel?, Boolean, Long?, Unit> {
    override fun invoke(selectedSubscriptionItem: PurchaseOption, consumeOptions: List<ConsumeOption>, contentType: String, dialogArticle: ArticleModel?, eligibleForPurchase: Boolean, timestamp: Long?) {
        selectedItemState.value = selectedSubscriptionItem
        purchaseEnabledState.value = eligibleForPurchase
        consumeOptionsState.value = consumeOptions
        timestampState.value = timestamp

        val config = viewModel.configuration
        // A null configuration or a false flag takes the else branch. Example with the flag on:
        // eligibleForPurchase false shows the reconfirmation dialog and leaves the content not
        // ready, while true hides the dialog and marks the content ready.
        if (config?.enableReconfirmationDialog == true) {
            reconfirmDialogState.value = !purchaseEnabledState.value
            contentReadyState.value = purchaseEnabledState.value
        } else {
            contentReadyState.value = true
        }
    }
}
