package app.tracks

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.render.getItemData
import catalog.model.UIStructure
import com.google.gson.JsonObject
import ui.ColumnScope

/** The structure's track ("itemData") as a track row; nothing without one. */
@Composable
fun TracksItem(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, onAction: ((ColumnScope) -> Unit)? = null) {
    val item: JsonObject = structure.getItemData() ?: return
    TrackItem(structure, item, modifier, data, onAction)
}
