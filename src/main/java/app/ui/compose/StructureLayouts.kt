/*
 * Renders a UIStructure's substructures either as a horizontally scrolling row or as a lazy
 * vertical list. Both functions derive a modifier from the structure and merge it with the
 * caller's modifier through UiHelpers.applyModifierList. They pass key and content unchanged to
 * each child renderer. The list version also reuses key as its scroll state when it is a
 * LazyListState.
 */
package app.ui.compose

import align.AlignmentSupport
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.ColumnScope
import app.markdown.ByteBufferUtils
import androidx.compose.foundation.lazy.rememberLazyListState
import app.ui.UiHelpers
import app.ui.render.getContentPadding
import app.ui.render.getModifier
import app.ui.render.getParentAlignment
import catalog.model.UIStructure
import expandabletext.ScrollSupport

@Composable
fun renderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    content: ((ColumnScope) -> Unit)? = null
) {
    val contentModifier = structure.getModifier()

    Row(
        modifier = ScrollSupport.horizontalScroll(
            UiHelpers.applyModifierList(modifier, contentModifier),
            ScrollSupport.rememberScrollState(1)
        )
    ) {
        // Children are laid out in substructure order, each with an alignment modifier built from
        // its own parent-alignment setting rather than from the caller's modifier.
        structure.substructures.forEach { substructure ->
            val alignment = substructure.getParentAlignment()
            StaticStructure(substructure, AlignmentSupport.modifierFor(alignment), key, content)
        }
    }
}

@Composable
fun renderStructureList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    key: Any? = null,
    content: ((ColumnScope) -> Unit)? = null
) {
    val contentModifier = structure.getModifier()
    val contentPadding = structure.getContentPadding()
    // A missing property, or any exception thrown while finding or reading it, leaves this null.
    val inTabScreen = runCatching {
        structure.data.findProperty("inTabScreen")?.rawValue()
    }.getOrNull() as Boolean?

    // The key doubles as the list state when one is passed in.
    val listState = key as? LazyListState ?: rememberLazyListState()

    LazyColumn(
        modifier = UiHelpers.applyModifierList(modifier, contentModifier),
        state = listState,
        contentPadding = ByteBufferUtils.readPaddingWithTop(contentPadding, inTabScreen, false)
    ) {
        // Each substructure becomes a separate lazy item, so the list composes items as they are
        // needed rather than all at once.
        structure.substructures.forEach { substructure ->
            item { StructureItemContent(substructure, key, content) }
        }
    }
}
