/*
 * Shares its two Compose states with the caller, and each call writes null to the plan state and
 * then false to the sheet flag.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import catalog.model.SubscriptionPlanModel

internal class ResetSelectionAction(
    private val selectedSubscription: MutableState<SubscriptionPlanModel?>,
    private val isSheetVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        //  Reset the selected option and close the sheet
        selectedSubscription.value = null
        isSheetVisible.value = false
    }
}
