/*
 * Builds MusicPlayerViewModel instances from a context and a main dispatcher. Both create
 * overloads ignore the requested class, and the second also ignores the extras.
 */
package app.player

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineDispatcher

class PlayerViewModelFactory(
    private val context: Context,
    private val mainDispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The result is cast unchecked to T, so callers must request MusicPlayerViewModel.
        return MusicPlayerViewModel(context, mainDispatcher) as T
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }
}
