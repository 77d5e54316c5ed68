/*
 * Holds a UIStructure and renders it through HeroMetaDataTrack when invoked.
 */
package app.download2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.tracks.HeroMetaDataTrack
import catalog.model.UIStructure
import ui.ColumnScope

class ContentBlockC(val content: UIStructure) {
    @Composable
    operator fun invoke(modifier: Modifier, data: Any?, content: (ColumnScope.() -> Unit)?) {
        // this.content selects the UIStructure property over the shadowing parameter named
        // content, which is forwarded unchanged.
        HeroMetaDataTrack(this.content, modifier, data, content)
    }
}
