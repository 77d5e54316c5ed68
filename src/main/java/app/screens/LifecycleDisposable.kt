/*
 * Disposal result that removes observer from owner's lifecycle when the enclosing DisposableEffect
 * leaves composition or restarts.
 */
package app.screens

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
