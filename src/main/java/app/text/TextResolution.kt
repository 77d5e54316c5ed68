package app.text

import androidx.compose.runtime.Composable

/** [text] in the app's language (see app.ui.localized). */
@Composable
fun resolveText(text: String): String = app.ui.localized(text)
