/*
 * Supplies GameDetailsViewModel instances built from arguments fixed at construction.
 */
package gamedetails

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GameDetailsViewModelFactory(
    private val gameId: Long,
    private val context: Context,
    private val name: String?,
    private val structure: String,
    private val onNetworkError: (GameDetailsViewModel) -> Unit
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is ignored and the result is cast to T, so request only GameDetailsViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GameDetailsViewModel(gameId, context, name, structure, onNetworkError) as T
}
