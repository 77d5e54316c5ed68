package app.screens

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** The lifecycle observer of [LifecycleEffect]: hands each event on to [onEvent]. */
class AppIntent(
    private val onEvent: (source: LifecycleOwner, event: Lifecycle.Event) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        onEvent(source, event)
    }
}
