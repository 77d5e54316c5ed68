/*
 * Shows a comma-separated tag string as one line of h6 text in the content color.
 */
package gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.ui.render.CompositionLocals

class TagsTextSection(
    private val tags: String
) {

    @Composable
    operator fun invoke() {
        // Every comma gains a trailing space, so "a,b" becomes "a, b", while "a, b" becomes "a,
        // b".
        val csv = tags.replace(",", ", ")
        val typography = CompositionLocals.LocalTypography.current
        val colors = CompositionLocals.LocalColorPalette.current.contentColor
        val body = typography.h6
        Text(csv, style = body.copy(color = colors))
    }
}
