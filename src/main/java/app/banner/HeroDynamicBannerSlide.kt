package app.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.download2.PromotionSlide
import catalog.model.UIStructure
import ui.ColumnScope

/** One hero slide: the structure's article ("itemData") full width; a tap opens it. */
@Composable
fun HeroDynamicBannerSlide(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onEvent: ((ColumnScope) -> Unit)? = null) =
    PromotionSlide(structure, modifier, onEvent)
