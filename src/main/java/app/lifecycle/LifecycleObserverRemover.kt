/*
 * Removes one observer from its host's lifecycle when disposed, serving as a Compose disposable
 * effect result.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleObserver
import androidx.compose.runtime.DisposableEffectResult as LifecycleDisposable
import androidx.lifecycle.LifecycleOwner as ArticleHost

class LifecycleObserverRemover(
  private val host: ArticleHost,
  private val observer: LifecycleObserver
) : LifecycleDisposable {
  /**
   * Compose calls this when the effect leaves composition or restarts.
   */
  override fun dispose() {
    host.lifecycle.removeObserver(observer)
  }
}
