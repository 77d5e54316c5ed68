package app.ui.artist

import androidx.compose.ui.text.AnnotatedString

/**
 * Press handler that does nothing, for link texts without a target.
 */
val NoOpPressHandler: (AnnotatedString.Range<String>) -> Unit = {}
