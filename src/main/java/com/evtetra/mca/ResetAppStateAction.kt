/*
 * Callback that clears the stored plan error and the loading flag, then cancels the purchase in
 * the view model. Last, it logs an analytics event built from the fetched settings.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import app.store.PurchaseAction
import catalog.model.SubscriptionPlanModel
import app.ui.support.SharedUtils

class ResetAppStateAction(
    private val viewModel: MainViewModel,
    private val errorState: MutableState<SubscriptionPlanModel?>,
    private val loadingState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        errorState.value = null
        loadingState.value = false
        viewModel.dispatch(PurchaseAction.CancelPurchase)
        SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().fetchSettings())
    }
}
