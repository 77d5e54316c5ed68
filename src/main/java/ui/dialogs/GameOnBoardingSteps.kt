package ui.dialogs

import actions.OpenStructureAction
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import ui.ColumnScope

/**
 * The game onboarding dialog's list: the subtitle, then the three steps. The FAQ words inside the
 * third step carry an annotation tagged [faq]; a tap on them hands the info page named by that
 * annotation to [onFaqClick] as an [OpenStructureAction].
 */
fun LazyListScope.onBoardingSteps(
    subtitle: String,
    step1: String,
    step2: String,
    step3: AnnotatedString,
    faq: String,
    onFaqClick: ((ColumnScope) -> Unit)?,
) {
    item {
        Text(
            text = subtitle,
            modifier = Modifier.fillMaxWidth(),
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.dialogText, textAlign = TextAlign.Center)
        )
    }
    item { Text(text = step1, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.dialogText)) }
    item { Text(text = step2, style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.dialogText)) }
    item {
        ClickableText(
            text = step3,
            style = LocalTypography.current.h4.copy(color = LocalColorPalette.current.dialogText)
        ) { offset ->
            step3.getStringAnnotations(tag = faq, start = offset, end = offset).firstOrNull()?.let { page ->
                onFaqClick?.invoke(OpenStructureAction(page.item))
            }
        }
    }
}
