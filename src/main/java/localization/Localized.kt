package localization

import androidx.compose.runtime.Composable

/** This text in the app's language (see app.ui.localized). */
@Composable
fun String.localized(): String = app.ui.localized(this)

/** [text] in the app's language (see app.ui.localized). */
@Composable
fun localizedString(text: String): String = app.ui.localized(text)
