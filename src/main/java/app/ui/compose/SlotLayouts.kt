package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The slot layouts of the dialog content list (LazyColumnContent), drawn by the layouts of
// AlertDialog.kt.

/** The list's header, padded by [spacing] dp. */
@Composable
fun BlockHeader(header: @Composable () -> Unit, spacing: Int) {
    Box(modifier = Modifier.padding(spacing.dp)) { header() }
}

/** Two slots side by side (twoSlotContent). */
@Composable
fun TwoSlotContent(header: @Composable () -> Unit, body: @Composable () -> Unit) = twoSlotContent(header, body)

/** The horizontal slot row: the start and end slots side by side. */
@Composable
fun LazyItemContent(
    spacing: Int,
    startComposable: (@Composable () -> Unit)?,
    endComposable: (@Composable () -> Unit)?,
) = twoSlotContent(startComposable ?: {}, endComposable)

/** The vertical slot column: start, center and end stacked, [horizontalSpacing] dp apart. */
@Composable
fun TripleSlotItem(
    start: (@Composable () -> Unit)?,
    end: (@Composable () -> Unit)?,
    center: (@Composable () -> Unit)?,
    rowCount: Int,
    horizontalSpacing: Int,
    columnSpacing: Int,
) = threeSlotContent(start ?: {}, end, center, horizontalSpacing)
