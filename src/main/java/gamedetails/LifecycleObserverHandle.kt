/*
 * Undoes a lifecycle registration: dispose removes the stored observer from the owner it was given
 * with.
 */
package gamedetails

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

// Handle for removing lifecycle observer on disposal
internal class LifecycleObserverHandle(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
