/*
 * Draws a section separator made of a full-width divider with an accent-colored background and 16
 * dp of empty space above and below it.
 */
package app.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import ui.ColumnScope
import catalog.model.UIStructure

object SpacerComposables {
    @Composable
    fun VerticalSpacer(
        structure: UIStructure,
        modifier: Modifier = Modifier,
        payload: Any? = null,
        onAction: ((ColumnScope) -> Unit)? = null
    ) {
        Spacer(Modifier.height(16.dp))
        // Only the divider gets the caller's modifier. The two spacers keep their fixed heights,
        // so the separator is 32 dp tall plus the divider's own thickness.
        Divider(modifier = modifier.fillMaxWidth().background(LocalColorPalette.current.accent))
        Spacer(Modifier.height(16.dp))
    }
}
