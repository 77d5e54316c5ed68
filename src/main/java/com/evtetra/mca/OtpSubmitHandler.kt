package com.evtetra.mca

import androidx.compose.runtime.MutableState
import article.Article
import purchase.PendingPurchase
import state.UiEvent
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
        // If reading the token fails, an empty string is used instead and the submit goes on.
        val paymentToken: String = try {
            articleState.value?.paymentToken ?: ""
        } catch (e: Throwable) {
            ""
        }
        val purchase = purchaseState.value
        // Without a pending purchase the OTP is dropped and both flags stay unchanged.
        if (purchase != null) {
            busyFlag.value = false
            verifiedFlag.value = true
            viewModel.dispatch(UiEvent.VerifyOtp(paymentToken, otp, purchase))
        }
    }
}
