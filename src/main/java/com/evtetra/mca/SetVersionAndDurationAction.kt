/*
 * Callback that records a chosen purchase option, which may be null, and its duration text in two
 * Compose states at once.
 */
package com.evtetra.mca

import androidx.compose.runtime.MutableState
import content.models.PurchaseOption

class SetVersionAndDurationAction(
    private val versionState: MutableState<PurchaseOption?>,
    private val durationState: MutableState<String?>
) : (PurchaseOption?, String) -> Unit {
    override fun invoke(option: PurchaseOption?, duration: String) {
        versionState.value = option
        durationState.value = duration
    }
}
