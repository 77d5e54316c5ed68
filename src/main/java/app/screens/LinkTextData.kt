/*
 * The text, tag, annotation and click handler for a link; LinkClickAction requires tag to be
 * non-null.
 */
package app.screens

import androidx.compose.ui.text.AnnotatedString

data class LinkTextData(
    val text: String,
    val tag: String?,
    val annotation: String? = "",
    val onClick: ((AnnotatedString.Range<String>) -> Unit)?,
)
