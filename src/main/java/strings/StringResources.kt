package strings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.localized

/** [text] in the app's language (see app.ui.localized). */
@Composable
fun localizedText(text: String): String = localized(text)

/** The string resource [id]. */
@Composable
fun resourceString(id: Int): String = stringResource(id)
