/*
 * Forwards the title, the three callbacks, the wallet item, the article, the key and the content
 * unchanged to HeroBannerPager and adds nothing of its own.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composable
import catalog.model.ArticleModel
import app.downloadmodel.WalletItem

@Composable
fun AudiobookScreenWrapper(
    title: String,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onClose: () -> Unit,
    audiobook: WalletItem,
    chapter: ArticleModel,
    key: Any?,
    content: @Composable () -> Unit,
) {
    HeroBannerPager(title, onBack, onPlay, onClose, audiobook, chapter, key, content)
}
