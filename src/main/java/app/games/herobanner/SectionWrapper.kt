/*
 * Holds the arguments for one hero banner section. Composing Content passes modifier, structure,
 * enabled, type and onClick unchanged to HeroBannerSection.
 */
package app.games.herobanner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import catalog.model.UIStructure
import ui.ColumnScope

internal class SectionWrapper(
    val modifier: Modifier,
    val structure: UIStructure,
    val enabled: Boolean,
    val type: String,
    val onClick: (ColumnScope) -> Unit,
    val flags: Int,
) {
    @Composable
    fun Content() {
        HeroBannerSection(modifier, structure, enabled, type, onClick)
    }
}
