package app.tracks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.download2.MetaDataHeader
import catalog.model.UIStructure
import ui.ColumnScope

/** The header of a track page: cover, title, artist and description of its track ("itemData"). */
@Composable
fun HeroMetaDataTrack(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) =
    MetaDataHeader(structure, modifier, round = false)
