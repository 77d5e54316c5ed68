/*
 * Handles a submitted otp code by sending it to the view model to verify a pending one-time
 * purchase. The payment token is the current article's id, and text that can't be read falls back
 * to empty.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.ArticleModel as Article
import subscription.models.OneTimePurchase as PendingPurchase
import app.store.PurchaseAction as UiEvent
import app.download2.MainViewModel

internal class OtpSubmitHandler(
    activity: MainActivity,
    private val articleState: MutableState<Article?>,
    private val purchaseState: MutableState<PendingPurchase?>,
    private val viewModel: MainViewModel,
    private val busyFlag: MutableState<Boolean>,
    private val verifiedFlag: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(otp: String) {
        val paymentToken: String = try {
            articleState.value?.id ?: ""
        } catch (e: Throwable) {
            ""
        }
        val purchase = purchaseState.value
        // With no pending purchase the code is dropped and neither flag changes.
        if (purchase != null) {
            busyFlag.value = false
            verifiedFlag.value = true
            viewModel.dispatch(UiEvent.VerifyOneTimePurchasePin(paymentToken, otp, purchase))
        }
    }
}
