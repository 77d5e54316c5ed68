/*
 * Wraps an ItemRow call as a composable function object, holding its modifier, section, enabled
 * flag and click handler so the call can be passed around as content.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import catalog.model.UIStructure

class FeatureRowContent(
    private val modifier: Modifier,
    private val section: UIStructure,
    private val enabled: Boolean,
    private val onClick: (action: ColumnScope) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ItemRow(modifier, section, enabled, onClick)
    }
}
