/*
 * Draws a UIStructure as a Spacer whose appearance comes from the modifier that structureSpec
 * builds, chained after the caller's modifier.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.ui.render.structureSpec
import catalog.model.UIStructure

@Composable
fun structureView(structure: UIStructure, modifier: Modifier = Modifier, data: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
    Spacer(modifier.then(structureSpec(structure)))
}
