package app.filter

import actions.ToggleEnabledAction
import core.Action
import kotlin.jvm.internal.Lambda

/**
 * Zero-argument callback that sends ToggleEnabledAction(true). It does nothing when onAction is
 * null.
 */
class DismissRequestAction(
    val onAction: ((Action) -> Unit)?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        onAction?.invoke(ToggleEnabledAction(true))
    }
}
