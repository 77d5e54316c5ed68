package app.audiobook.hero

import androidx.compose.runtime.Composable
import catalog.model.ArticleModel
import catalog.CatalogEntry
import uievent.UiEvent
import app.downloadmodel.WalletItem

@Composable
fun AudiobookComposableWrapper(
    track: CatalogEntry,
    audiobook: WalletItem,
    chapter: ArticleModel,
    onResult: (UiEvent) -> Unit,
) {
    // All four arguments go to PriceSection unchanged and in the same order.
    PriceSection(track, audiobook, chapter, onResult)
}
