/*
 * Holds two composable helpers: one cross-fades between successive values over a tween, the other
 * draws a structure's first substructure through StaticStructure, or draws nothing.
 */
package app.screens

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import app.ui.compose.StaticStructure
import ui.ColumnScope
import catalog.model.UIStructure
import u0.Modifier

internal object ComposeUtils {

    @Composable
    fun <T> ContentLayout(
        value: T,
        modifier: Modifier = Modifier,
        duration: Int = 2000,
        content: @Composable (value: T) -> Unit,
    ) {
        // A change of value animates from old to new content over duration milliseconds, 2000 by
        // default.
        Crossfade(targetState = value, modifier = modifier, animationSpec = tween(duration)) {
            content(it)
        }
    }

    @Composable
    fun StructuredContent(
        structure: UIStructure,
        modifier: Modifier = Modifier,
        arg: Any? = null,
        content: ((ColumnScope) -> Unit)? = null,
    ) {
        // If reading substructures throws or the list is empty, this yields null, so nothing is
        // drawn.
        runCatching {
            structure.substructures.firstOrNull()
        }.getOrNull()?.let {
            StaticStructure(structure = it, arg = arg, content = content)
        }
    }
}
