/*
 * Reads the title, subtitle, playing flag, author, narrator, genre, duration, publisher, article,
 * JSON and download values from their MutableState holders and hands them, with click handlers, to
 * BannerContent. The primary and secondary callbacks are each cached in the composer's remembered
 * slot inside their own replaceable group, then wrapped in a ThrottledAction. The other two
 * callbacks go through as given. Bits 10 to 12 of flags are copied into both change-bit arguments
 * of BannerContent.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.downloadmodel.WalletItem
import ui.ColumnScope
import app.loading.ThrottledAction
import catalog.model.ArticleModel
import com.google.gson.JsonElement

class AudioBookItemContent(
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
    private val onTertiaryClick: () -> Unit,
    private val onArticleClick: (ColumnScope) -> Unit,
    private val flags: Int,
    private val title: MutableState<String>,
    private val subtitle: MutableState<String>,
    private val isPlaying: MutableState<Boolean>,
    private val author: MutableState<String>,
    private val narrator: MutableState<String>,
    private val genre: MutableState<String>,
    private val duration: MutableState<String>,
    private val publisher: MutableState<String>,
    private val audioBookState: MutableState<ArticleModel?>,
    private val jsonItem: MutableState<JsonElement?>,
    private val downloadState: MutableState<WalletItem?>
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the change bits masked with 11 equal 2 and the composer allows skipping, the whole
        // body is skipped and the earlier output stays.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Reading .value during composition registers each state with the current scope, so a
            // later write to any of them schedules this body to recompose.
            val currentTitle = title.value
            composer.startReplaceableGroup(1157296644)
            val primaryChanged = composer.changed(onPrimaryClick)
            var primaryCached = composer.rememberedValue()
            // A new InvokeAction is stored when onPrimaryClick differs from the last composition,
            // or when the slot still holds Composer.Empty on the first pass; otherwise the stored
            // wrapper is reused.
            if (primaryChanged || primaryCached == Composer.Empty) {
                primaryCached = InvokeAction(onPrimaryClick)
                composer.updateRememberedValue(primaryCached)
            }
            composer.endReplaceableGroup()
            // Only the inner wrapper is remembered; the ThrottledAction around it is built anew on
            // every pass that is not skipped.
            @Suppress("UNCHECKED_CAST")
            val primaryClick = ThrottledAction(primaryCached as () -> Unit)
            val currentSubtitle = subtitle.value
            composer.startReplaceableGroup(1157296644)
            val secondaryChanged = composer.changed(onSecondaryClick)
            var secondaryCached = composer.rememberedValue()
            // Same caching for onSecondaryClick, in its own group, so its remembered slot stays
            // apart from the primary one.
            if (secondaryChanged || secondaryCached == Composer.Empty) {
                secondaryCached = InvokeCallback(onSecondaryClick)
                composer.updateRememberedValue(secondaryCached)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val secondaryClick = ThrottledAction(secondaryCached as () -> Unit)
            val currentIsPlaying = isPlaying.value
            val currentAuthor = author.value
            val currentNarrator = narrator.value
            val currentGenre = genre.value
            val currentDuration = duration.value
            val currentPublisher = publisher.value
            val currentAudioBook = audioBookState.value
            val currentJsonItem = jsonItem.value
            val currentDownloadState = downloadState.value
            // onTertiaryClick and onArticleClick pass through unwrapped, and onArticleClick fills
            // two argument positions. Only bits 10 to 12 of flags survive the masks: with flags =
            // 0x400 the first expression gives 0x400000, or'ed with 0x48 and 0x40000000 to
            // 0x40400048, and the second gives 0x10000.
            BannerContent(
                currentJsonItem,
                currentDownloadState,
                currentTitle,
                primaryClick,
                currentSubtitle,
                secondaryClick,
                onTertiaryClick,
                onArticleClick,
                currentIsPlaying,
                currentAudioBook,
                currentAuthor,
                currentNarrator,
                currentGenre,
                currentDuration,
                currentPublisher,
                onArticleClick,
                composer,
                ((flags shl 12) and 0x1c00000) or 0x48 or 0x40000000,
                (flags shl 6) and 0x70000
            )
        }
    }
}
