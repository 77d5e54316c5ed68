/*
 * Renders one entry of a comma-separated list of names inside a lazy list row. The row index is
 * mapped through items to an index into names. That name is drawn as an underlined single-line
 * link that reports the name when clicked. A ", " follows it unless it is the last name.
 */
package app.albums

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.markdown.currentTheme
import app.markdown.currentTypography

/**
 * Each value in items must be a valid index into names, or the lookups in AlbumItem throw.
 */
class AlbumItemsList(
    private val items: List<Int>,
    val names: List<String>,
    private val modifier: Modifier,
    private val onClick: (name: String) -> Unit) {

    @Composable
    fun LazyItemScope.AlbumItem(index: Int) {
        // poor man's implementation of tag / flow pattern, the names are simply separated by a ", "
        // last entry must not have a "," appended.
        val idx = items[index]
        // NameSelectAction ignores the click offset ClickableText passes and reports names[idx].
        ClickableText(text = AnnotatedString(names[idx]), modifier, style = currentTypography().body1.copy(color = currentTheme().linkText, fontWeight = FontWeight.Medium, textDecoration = TextDecoration.Underline, lineHeight = 14.sp), overflow = TextOverflow.Ellipsis, maxLines = 1, onClick = NameSelectAction(idx, names, onClick))
        // The check uses the name index, not the row position: with names [A, B, C] and items [0,
        // 2], row 0 shows "A, " and row 1 shows "C".
        if(idx != names.lastIndex) {
            Text(", ", modifier, overflow = TextOverflow.Ellipsis, maxLines = 1, style = currentTypography().body1.copy(color = currentTheme().linkText, fontWeight = FontWeight.Medium, lineHeight = 14.sp))
        }
    }
}
