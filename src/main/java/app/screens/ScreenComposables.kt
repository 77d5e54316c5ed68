/*
 * Builds screen sections from the JSON data of a UIStructure. TitleSection puts the title and
 * subTitle side by side as EmailActionButtons, while DetailsSection stacks them as plain headings.
 * When enabled, an EmailActionButton treats its text as an email address and starts
 * SendEmailAction on click. All these buttons share ThrottledAction.lastClickTime, so a click
 * within 500 ms of any accepted click is dropped. JSON fields that are missing or malformed fall
 * back to false or to empty text instead of throwing.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.loading.ThrottledAction
import app.ui.render.appColors
import app.ui.render.appTypography
import app.ui.render.CompositionLocals.LocalColorPalette
import ui.ColumnScope
import catalog.model.UIStructure

object ScreenComposables {

    /**
     * When enabled, the displayed text is also the address handed to SendEmailAction. When
     * disabled, it is drawn as plain Text in the accent color.
     */
    @Composable
    fun EmailActionButton(
        enabled: Boolean = false,
        checked: Boolean? = false,
        email: String = "",
        modifier: Modifier = Modifier,
        style: TextStyle = TextStyle(color = LocalColorPalette.current.accent)
    ) {
        if (enabled) {
            // The context is read here during composition, because LocalContext cannot be read
            // inside the click lambda, which is not composable.
            val context = LocalContext.current
            ClickableText(
                text = AnnotatedString(email),
                style = style,
                onClick = {
                    val action = SendEmailAction(context, email)
                    // Ignore clicks that follow the previous one within 500 ms
                    if (ThrottledAction.lastClickTime != null) {
                        // ThrottledAction.lastClickTime is a shared value, so the 500 ms window covers
                        // every such button, not just this one.
                        if (System.currentTimeMillis() - ThrottledAction.lastClickTime!! >= 500L) {
                            // For example, after a click is accepted at t=1000 ms, clicks at 1200
                            // and 1499 are dropped, and a click at 1500 runs because the check
                            // uses >=.
                            action.invoke()
                            ThrottledAction.lastClickTime = System.currentTimeMillis()
                        }
                    } else {
                        // If no time has been stored yet, the click always runs and starts the
                        // window.
                        action.invoke()
                        ThrottledAction.lastClickTime = System.currentTimeMillis()
                    }
                }
            )
        } else {
            Text(text = email, style = TextStyle(color = LocalColorPalette.current.accent))
        }
    }

    @Composable
    fun TitleSection(
        structure: UIStructure,
        modifier: Modifier = Modifier,
        payload: Any? = null,
        onAction: ((ColumnScope) -> Unit)? = null
    ) {
        // Each flag falls back to false when customProperties or the key is missing or is not a
        // boolean, because runCatching catches the exception that follows.
        val isTitleClickable = runCatching {
            structure.data.get("customProperties").asJsonObject.get("isTitleClickable").asBoolean
        }.getOrDefault(false)

        val isDescriptionClickable = runCatching {
            structure.data.get("customProperties").asJsonObject
                .get("isDescriptionClickable").asBoolean
        }.getOrDefault(false)

        // A missing key gives null, which becomes empty text below. A value that is not a string
        // throws inside runCatching and gives the empty default.
        val title = runCatching { structure.data.get("title")?.asString }.getOrDefault("")
        val subTitle = runCatching { structure.data.get("subTitle")?.asString }.getOrDefault("")

        // The title uses the default accent style. The subtitle is underlined in the secondary
        // text color. Each one is clickable only when its own flag is true.
        Row {
            EmailActionButton(
                email = title ?: "",
                enabled = isTitleClickable,
            )
            Spacer(Modifier.width(3.dp))
            EmailActionButton(
                email = subTitle ?: "",
                enabled = isDescriptionClickable,
                style = TextStyle(
                    color = LocalColorPalette.current.secondaryText,
                    textDecoration = TextDecoration.Underline
                )
            )
        }
    }

    /**
     * This is the non-clickable version: it shows the title as h1 and the subTitle as h2, both in
     * primaryText color, with the same fallbacks as TitleSection.
     */
    @Composable
    fun DetailsSection(
        structure: UIStructure,
        modifier: Modifier = Modifier,
        payload: Any? = null,
        onAction: ((ColumnScope) -> Unit)? = null
    ) {
        val title = runCatching { structure.data.get("title")?.asString }.getOrDefault("")
        val subTitle = runCatching { structure.data.get("subTitle")?.asString }.getOrDefault("")
        Column {
            Text(text = title ?: "", style = appTypography().h1.copy(color = appColors().primaryText))
            Spacer(Modifier.height(8.dp))
            Text(text = subTitle ?: "", style = appTypography().h2.copy(color = appColors().primaryText))
        }
    }
}
