package app.audiobook.hero

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.download2.PromotionSlide
import catalog.model.UIStructure
import ui.ColumnScope

/** One audiobook hero slide: the structure's audiobook ("itemData") full width; a tap opens it. */
@Composable
fun AudioBookHeroBanner(structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    PromotionSlide(structure, modifier, onAction)
