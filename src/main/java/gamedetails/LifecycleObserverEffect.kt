/*
 * Serves as a DisposableEffect body. Each run builds a ResumeDownloadObserver from the given
 * state, download view model, context, dispatcher and index, then registers it on the owner's
 * lifecycle.
 */
package gamedetails

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.articledetails.ArticleDetailsState
import app.download3.DownloadViewModel

// DisposableEffect handler that registers a lifecycle observer
internal class LifecycleObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val state: ArticleDetailsState,
    private val data: DownloadViewModel,
    private val context: Context,
    private val dispatcher: GameDetailsViewModel,
    private val index: MutableState<Int>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = ResumeDownloadObserver(state, data, context, dispatcher, index)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The returned handle removes this same observer when the effect is disposed.
        return LifecycleObserverHandle(lifecycleOwner, observer)
    }
}
