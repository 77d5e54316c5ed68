/*
 * Forwards the lifecycle events of lifecycleOwner to onEvent for as long as this composable stays
 * in composition.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@Composable
fun LifecycleEffect(
    lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (source: LifecycleOwner, event: Lifecycle.Event) -> Unit
) {
    // The effect is keyed on the owner. When the owner changes, the old observer is removed
    // through LifecycleDisposable before a new one is added.
    DisposableEffect(lifecycleOwner) {
        val observer = AppIntent(onEvent)
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleDisposable(lifecycleOwner, observer)
    }
}
