package app.screens

import v1.AnnotatedString

private class LinkClickAction(
    private val annotatedText: AnnotatedString,
    private val textData: LinkTextData,
) : () -> Unit {
    override fun invoke() {
        // Fails if tag is null; only the first matching annotation in the text triggers onClick.
        annotatedText.getStringAnnotations(textData.tag!!, 0, annotatedText.length)
            .firstOrNull()
            ?.also { textData.onClick?.invoke(it) }
    }
}
