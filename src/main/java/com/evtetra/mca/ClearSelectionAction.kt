/*
 * Each call clears the chosen subscription plan and hides the sheet by writing both shared Compose
 * states.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.SubscriptionPlanModel

internal class ClearSelectionAction(
    private val selectedSubscription: MutableState<SubscriptionPlanModel?>,
    private val isSheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        selectedSubscription.value = null
        isSheetVisible.value = false
    }
}
