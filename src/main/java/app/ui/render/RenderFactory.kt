package app.ui.render

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The host's second state holder (AsyncViewHost's alternateLazy): text buttons fire it
 * (DynamicTextButtonEffect); [fired] counts the firings.
 */
class RenderFactory {
    private val firedCount = MutableStateFlow(0)

    val fired: StateFlow<Int> get() = firedCount

    fun fire() {
        firedCount.value += 1
    }
}
