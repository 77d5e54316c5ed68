package app.sheet

import androidx.compose.runtime.MutableState
import app.downloadmodel.WalletItem
import bottomSheet.BottomSheetState
import catalog.model.ArticleModel
import ui.ColumnScope

/**
 * What the media "more" sheet (app.filter.MediaSheet) asks of the app. Each one is a UI action, so
 * the sheet host can hand the sheet the app's action router.
 */
sealed class BottomSheetAction : ColumnScope {
    class Favorite(val article: ArticleModel?, val state: BottomSheetState, val isFavorite: Boolean) : BottomSheetAction()
    class GoToAlbum(val albumId: String?, val article: ArticleModel?) : BottomSheetAction()
    class GoToArtist(val artist: ArticleModel) : BottomSheetAction()
    class Download(val article: ArticleModel?, val walletItemId: String, val walletItem: MutableState<WalletItem?>) : BottomSheetAction()
    class ShowMessage(val message: String) : BottomSheetAction()
    object Dismiss : BottomSheetAction()
    class Share(val article: ArticleModel?, val state: BottomSheetState) : BottomSheetAction()
    class Purchase(val article: ArticleModel?) : BottomSheetAction()
}
