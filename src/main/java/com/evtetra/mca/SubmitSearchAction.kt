/*
 * Clears typing and passes the submitted flag to setFlag. Only when a purchase option is selected
 * does it dispatch a OneTimePurchaseOption to the view model.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import app.download2.MainViewModel
import app.store.PurchaseAction
import catalog.model.ArticleModel
import content.models.ConsumeOption
import content.models.PurchaseOption
import kotlin.jvm.internal.Ref

internal class SubmitSearchAction(
    private val isTyping: MutableState<Boolean>,
    private val isSubmitted: MutableState<Boolean>,
    private val purchaseOption: MutableState<PurchaseOption?>,
    private val activity: MainActivity,
    private val mainViewModel: MainViewModel,
    private val listState: Ref.ObjectRef<MutableState<List<ConsumeOption>>>,
    private val previousItem: MutableState<ArticleModel?>,
) : () -> Unit {
    override fun invoke() {
        isTyping.value = false
        setFlag(
            isSubmitted,
            true
        )

        // Only the presence of a purchase option matters, and its contents are never read here.
        purchaseOption.value.let {
            if (it != null) {
                // The id comes from readSelectedItem and the title from the previous item, each
                // defaulting to an empty string. The Ref's current list follows, then null.
                val oneTimePurchaseAction = PurchaseAction.OneTimePurchaseOption(
                    previousItem.readSelectedItem(
                    )?.articleId ?: "",
                    previousItem.value?.title ?: "", listState.element.value, null
                )
                mainViewModel.dispatch(
                    oneTimePurchaseAction
                )
            }
        }
    }
}
