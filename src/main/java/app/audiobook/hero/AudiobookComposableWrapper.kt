/*
 * Passes the catalog entry, wallet item, article and result callback unchanged to PriceSection and
 * adds no state or layout of its own.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composable
import catalog.model.ArticleModel
import catalog.CatalogEntry
import ui.ColumnScope
import app.downloadmodel.WalletItem

@Composable
fun AudiobookComposableWrapper(
    track: CatalogEntry,
    audiobook: WalletItem,
    chapter: ArticleModel,
    onResult: (ColumnScope) -> Unit,
) {
    PriceSection(track, audiobook, chapter, onResult)
}
