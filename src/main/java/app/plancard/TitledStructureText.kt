/*
 * Renders the title field of a UIStructure as centred, full-width text in body1 typography and the
 * palette's secondary colour. The structure's own modifier list is applied on top of the modifier
 * the caller passes in.
 */
package app.plancard

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import ui.ColumnScope
import app.ui.applyModifierList
import app.ui.render.CompositionLocals
import app.ui.render.getModifier
import catalog.model.UIStructure
import androidx.compose.foundation.layout.fillMaxWidth

object TitledStructureText {

    /**
     * Reads the title from structure.data; the modifier argument is the base that the structure's
     * modifiers are applied onto.
     */
    @Composable
    @Suppress("FunctionName")
    fun TitleText (structure: UIStructure, modifier: Modifier = Modifier, extra: Any? = null, content: ((ColumnScope) -> Unit)? = null) {
        // A missing title or one that cannot be read is shown as empty text
        val title = runCatching { structure.data["title"]?.asString }.getOrNull() ?: ""
        val typographyStyle = CompositionLocals.LocalTypography.current.body1
        val localColorPalette = CompositionLocals.LocalColorPalette.current
        // fillMaxWidth(1.0f) is chained after the structure's modifiers, and TextAlign.Center then
        // centres the title across that width.
        Text (
            text = title,
            modifier = modifier.applyModifierList (structure.getModifier()).fillMaxWidth(1.0f),
            style = typographyStyle.copy (
                color = localColorPalette.secondary,
                fontSize = TextUnit.Unspecified,
                textAlign = TextAlign.Center
            )
        )
    }

}
