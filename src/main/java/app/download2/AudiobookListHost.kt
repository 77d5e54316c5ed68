/*
 * Captures a UIStructure once, then each composable invoke hands it to AudiobookList together with
 * the modifier, item and logo passed in.
 */
package app.download2

import androidx.compose.runtime.Composable
import app.audiobook.hero.AudiobookList
import catalog.model.UIStructure
import ui.ColumnScope
import androidx.compose.ui.Modifier

class AudiobookListHost(private val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, item: Any?, logo: ColumnScope.() -> Unit) {
        AudiobookList(content, modifier, item, logo)
    }
}
