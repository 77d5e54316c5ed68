/*
 * Handles a submitted query by clearing the typing flag and passing the submitted flag with true
 * to setFlag. It then dispatches SubscribeToNewLetter carrying the query to the view model.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import app.store.PurchaseAction

internal class SearchSubmitHandler(
    private val mainViewModel: MainViewModel,
    private val isTyping: MutableState<Boolean>,
    private val isSubmitted: MutableState<Boolean>,
) : (String) -> Unit {
    override operator fun invoke(query: String) {

        isTyping.value = false
        setFlag(
            isSubmitted,
            true
        )

        mainViewModel.dispatch(PurchaseAction.SubscribeToNewLetter(query))
    }
}
