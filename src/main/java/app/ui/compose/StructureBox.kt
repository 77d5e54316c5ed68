/*
 * Draws a structure as a Box whose modifier carries the structure's own attributes, then renders
 * each child inside it in order. Each child is first merged with the parent's child defaults. The
 * child's scope attributes become its modifier, and an "align" entry is turned into a Box
 * alignment.
 */
package app.ui.compose

import app.ui.withAttributes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.google.gson.JsonPrimitive
import ui.ColumnScope
import app.ui.render.childDefaults
import app.ui.render.modifierAttributes
import app.ui.render.scopeModifierAttributes
import app.ui.render.withDefaults
import catalog.model.UIStructure

@Composable
fun renderStructureBox(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    contentKey: Any? = null,
    onRouteClick: ((ColumnScope) -> Unit)? = null
) {
    Box(
        modifier = modifier.withAttributes(modifierAttributes(structure))
    ) {
        for (subStructure in structure.substructures) {
            // Defaults are merged into the child that gets rendered, but the scope attributes
            // below are read from the unmerged child.
            val resolvedStructure = withDefaults(subStructure, childDefaults(structure))
            // A fresh Modifier for each child keeps one child's alignment from carrying over to
            // the next.
            var childModifier: Modifier = Modifier
            val attributes = scopeModifierAttributes(subStructure)
            if (attributes != null) {
                // The "align" attribute places the child inside the box
                for ((key, value) in attributes.entrySet()) {
                    if (key == "align") {
                        val alignmentValue = value
                        if (alignmentValue is JsonPrimitive) {
                            // Matching is exact and case-sensitive. For example, "TopEnd" gives
                            // Alignment.TopEnd, while "topEnd", an unknown name or a non-primitive
                            // value leaves the child unaligned.
                            val alignment = when (alignmentValue.asString) {
                                "TopEnd" -> Alignment.TopEnd
                                "CenterStart" -> Alignment.CenterStart
                                "TopStart" -> Alignment.TopStart
                                "BottomEnd" -> Alignment.BottomEnd
                                "BottomStart" -> Alignment.BottomStart
                                "TopCenter" -> Alignment.TopCenter
                                "CenterEnd" -> Alignment.CenterEnd
                                "BottomCenter" -> Alignment.BottomCenter
                                "Center" -> Alignment.Center
                                else -> null
                            }
                            if (alignment != null) {
                                childModifier = childModifier.align(alignment)
                            }
                        }
                    }
                }
                // The alignment is applied first, and then all scope attributes, "align" included,
                // are passed to withAttributes.
                childModifier = childModifier.withAttributes(attributes)
            }
            StaticStructure(
                structure = resolvedStructure,
                modifier = childModifier,
                extra = contentKey,
                onAction = onRouteClick
            )
        }
    }
}
