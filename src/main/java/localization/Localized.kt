package localization

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** This text in the app's language (see app.ui.localized). */
@Composable
fun String.localized(): String = app.ui.localized(this)

/** [text] in the app's language (see app.ui.localized). */
@Composable
fun localizedString(text: String): String = app.ui.localized(text)

/** The string resource [id] in the app's language (see app.ui.localized). */
@Composable
fun localizedStringResource(id: Int): String = app.ui.localized(stringResource(id))
