package app.screens

import androidx.compose.ui.text.AnnotatedString

/**
 * A press on a link text: hands each annotation of [text] under the link's tag to its onClick.
 * Text drawn without an annotation has none, so the press then does nothing.
 */
class LinkClickAction(
    private val text: AnnotatedString,
    private val linkTextData: LinkTextData,
) : () -> Unit {
    override fun invoke() {
        val tag = linkTextData.tag!!
        text.getStringAnnotations(tag, 0, text.length).forEach { linkTextData.onClick?.invoke(it) }
    }
}
