/*
 * Drives the game details screen through an ArticleDetailsStore bound to viewModelScope. On
 * creation it starts collecting effects, calling onNetworkError with itself for every RetryAction.
 * It then dispatches GetGameDetails with the game id, structure and autoplay setting.
 */
package gamedetails

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.articledetails.ArticleAction
import app.articledetails.ArticleDetailsState
import app.articledetails.ArticleDetailsStore
import app.articledetails.ArticleEvent
import app.download2.BaseStoreViewModel
import settings.isAutoplayEnabled
import kotlinx.coroutines.launch

class GameDetailsViewModel(
    gameId: Long,
    context: Context,
    name: String?,
    structure: String,
    onNetworkError: (GameDetailsViewModel) -> Unit
) : BaseStoreViewModel<ArticleDetailsState, ArticleEvent, ArticleAction>() {
    override val store = ArticleDetailsStore(viewModelScope)

    init {
        viewModelScope.launch {
            effects.collect {
                if (it is ArticleAction.RetryAction) {
                    onNetworkError(this@GameDetailsViewModel)
                }
            }
        }
        // Autoplay is read once here from context and name, so a later change does not reach this
        // instance.
        dispatch(
            ArticleEvent.GetGameDetails(
                gameId,
                structure,
                isAutoplayEnabled(context, name)
            )
        )
    }
}
