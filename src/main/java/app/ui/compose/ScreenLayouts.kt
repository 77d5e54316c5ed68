/*
 * Provides composable layouts for the top of a screen. showTopBar puts one named substructure into
 * a TopAppBar title. showLogoHeader lays out a row with a leading slot, an optional gap, a logo,
 * and a trailing area. That trailing area is handled by showContentWithOptionalLogo, which shows
 * the content or reserves the same width.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import catalog.model.UIStructure

/**
 * When showLogo is true, content is right-aligned in a box at least 56 dp wide, with 16 dp of that
 * taken by end padding. When it is false, content is not drawn and a 56 dp spacer holds the same
 * width.
 */
@Composable
fun showContentWithOptionalLogo(
    showLogo: Boolean,
    content: (@Composable () -> Unit)?,
) {
    if (showLogo) {
        Box(
            modifier =
                Modifier
                    .defaultMinSize(minWidth = 56.dp)
                    .padding(end = 16.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // A null content leaves the box empty, but it still takes its minimum width.
            content?.invoke()
        }
    } else {
        Spacer(modifier = Modifier.width(56.dp))
    }
}

/**
 * Only the first substructure named topBarTitleStructure is drawn, and it becomes the bar's title.
 * If none has that name, the title is empty.
 */
@Composable
fun showTopBar(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    contextHolder: Any? = null,
    onStructureSelected: ((ColumnScope) -> Unit)? = null,
) {
    TopAppBar(
        title = {
            val topBarTitleStructure = structure.substructures.find { it.name == "topBarTitleStructure" }
            if (topBarTitleStructure != null) {
                StaticStructure(topBarTitleStructure, Modifier, contextHolder, onStructureSelected)
            }
        },
    )
}

@Composable
fun showLogoHeader(
    modifier: Modifier = Modifier.fillMaxWidth().height(56.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    showLogo: Boolean = true,
    showDivider: Boolean = true,
    beforeLogo: (@Composable () -> Unit)? = null,
    logoSlot: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    val context = LocalContext.current
    // The drawable is looked up by name at runtime. Because remember is keyed on a constant, the
    // lookup is not repeated on recomposition. getIdentifier returns 0 if no ic_logo drawable
    // exists.
    val resId = remember("ic_logo") { context.resources.getIdentifier("ic_logo", "drawable", context.packageName) }
    Row(modifier = modifier, horizontalArrangement = horizontalArrangement, verticalAlignment = verticalAlignment) {
        Box(
            modifier =
                Modifier
                    .defaultMinSize(minWidth = 56.dp)
                    .padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // A null beforeLogo still leaves a box at least 56 dp wide at the start of the row.
            beforeLogo?.invoke()
        }
        if (showDivider) {
            Spacer(modifier = Modifier.width(16.dp))
        }
        logoSlot?.invoke()
        // The default 38 by 32 dp image is drawn only when logoSlot is null, so a given slot fully
        // replaces it.
        if (logoSlot == null) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = "Logo",
                modifier = Modifier.width(38.dp).height(32.dp),
            )
        }
        // This 16 dp gap is always placed, whatever showDivider is.
        Spacer(modifier = Modifier.width(16.dp))
        showContentWithOptionalLogo(showLogo = showLogo, content = content)
    }
}
