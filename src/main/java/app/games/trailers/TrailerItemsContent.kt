/*
 * Item content lambda for a lazy list of trailers. For each position it takes that Article and
 * renders VideoArticleItem with the shared player, the captured current index and the callbacks.
 * It follows Compose's change-bit protocol: it works out whether its two parameters changed and
 * skips the group when nothing did.
 */
package app.games.trailers

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.google.android.exoplayer2.ExoPlayer
import content.models.Article

class TrailerItemsContent(
    val trailers: List<Article>,
    val player: ExoPlayer,
    val index: Int,
    val onPlayClick: (Int, Article) -> Unit,
    val onMuteClick: (Int, Article) -> Unit,
    val shouldAutoScroll: Boolean,
    val onBack: () -> Unit,
    val onItemAction: (Article) -> Unit,
    val title: String?,
    val subtitle: String?,
    val parentChanged: Int,
    val parentChanged1: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        int: Int,
    ) {
        // Low bits of int say whether the caller already knows each parameter's change state; zero
        // means it must be asked from the composer.
        var dirty = int
        if ((dirty and 14) == 0) {
            dirty = dirty or if (composer.changed(lazyItemScope)) 4 else 2
        }
        if ((dirty and 112) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips only when the masked bits equal 146 and the composer is skipping. With incoming
        // int 128 and both parameters unchanged, dirty is 128 or 2 or 16, which is 146.
        if ((dirty and 731) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Here index is the item position from the lambda parameter, while currentIndex below
            // is the captured field of the same name.
            val article = trailers[index]
            // In the change mask only the index slot comes from this call's dirty bits; the other
            // slots are shifted from parentChanged, and $dirty keeps parentChanged1's bits under
            // mask 14.
            VideoArticleItem(
                article = article,
                index = index,
                player = player,
                currentIndex = this@TrailerItemsContent.index,
                onPlayClick = onPlayClick,
                onMuteClick = onMuteClick,
                shouldAutoScroll = shouldAutoScroll,
                onBack = onBack,
                onItemAction = onItemAction,
                title = title,
                subtitle = subtitle,
                composer = composer,
                `$changedptr` = dirty and 112 or 520 or (parentChanged shr 3 and 7168) or (parentChanged shr 6 and 57344) or (parentChanged shr 6 and 458752) or (parentChanged shl 3 and 3670016) or (parentChanged shr 3 and 29360128) or (parentChanged shl 18 and 234881024) or (parentChanged and 1879048192),
                `$dirty` = parentChanged1 and 14,
                `$dirty1` = 0
            )
        }
    }
}
