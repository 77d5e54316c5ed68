package gamedetails

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.render.CompositionLocals
import kotlin.jvm.functions.Function2

class TagsTextSection(
    private val tags: String
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // Adds a space after each comma, so "a,b" becomes "a, b". Already spaced tags get two
        // spaces.
        val csv = tags.replace(",", ", ")
        val typography = CompositionLocals.LocalTypography.current
        val colors = CompositionLocals.LocalColorPalette.current.contentColor
        val body = typography.h6
        Text(csv, style = body.copy(color = colors))
    }
}
