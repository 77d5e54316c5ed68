/*
 * Builds the account details header from a UIStructure and a MyAccountState. accountDetailsHeader
 * reads the title and action text from the structure's JSON data and the profile values from the
 * state. It lays out a title row, then one label and value cell per profile field, then a divider
 * and a spacer. Each cell is drawn by normalTextRowCell. Tapping the action text hands a
 * CloseAction to onOpenPath when a callback is given.
 */
package account.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.account.MyAccountState
import ui.ColumnScope
import actions.CloseAction
import app.ui.render.CompositionLocals
import app.ui.render.AppTheme
import app.util.AppUtils
import catalog.model.UIStructure
import es.vodafone.games.R
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
fun accountDetailsHeader(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onOpenPath: ((ColumnScope) -> Unit)? = null
) {
    // state must be a non-null MyAccountState; any other value, including the default null, makes
    // this cast throw.
    val userProfileData = (state as MyAccountState).userProfileData
    // structure.data must hold "title" as a string element. The text shown is whatever
    // AppUtils.logMessage returns for it, not the raw value.
    val title = AppUtils.logMessage(structure.data["title"].asString)
    // The action label comes from the nested path customProperties.buttonActionText, so both the
    // object and the key must be present.
    val buttonActionText = AppUtils.logMessage(
        structure.data["customProperties"].asJsonObject.get("buttonActionText").asString
    )

    // The caller's modifier is applied to the Box only; the Column, the row and every cell
    // use their own modifiers.
    Box(modifier = modifier.fillMaxSize()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(22.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all width left after the action text measures itself,
                // which pushes the action text to the row's end.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    style = currentTypography().h2.copy(
                        color = currentTheme().textPrimary
                    ),
                )
                Text(
                    buttonActionText,
                    modifier = Modifier
                        .clickable {
                            // A CloseAction is passed as the ColumnScope argument; with no
                            // callback the tap does nothing.
                            onOpenPath?.invoke(CloseAction())
                        }
                        .wrapContentSize(),
                    style = currentTypography().h4.copy(
                        color = currentTheme().primary
                    ),
                )
            }

            // Show the data
            normalTextRowCell(
                Modifier,
                stringResource(R.string.phone),
                userProfileData.phone
            )
            // Phone is always shown, but the name and email cells are added only when those values
            // are non-null.
            userProfileData.name?.let { normalTextRowCell(Modifier, stringResource
                (R.string.name), it) }
            userProfileData.email?.let { normalTextRowCell(Modifier, stringResource
                (R.string.email), it) }
            Divider(
                color = currentTheme().divider,
                thickness = 2.dp
            )
            Spacer(Modifier.height(9.dp))
        }
    }
}

/**
 * Draws a two-line cell with a label above a value, spaced 8.dp apart. It reads AppTheme directly
 * rather than currentTheme().
 */
@Composable
fun normalTextRowCell(
    modifier: Modifier, leadingText: String = "",
    trailingText: String? = ""
) {
    // Use the overlay's translation of the label when one is available
    val label = CompositionLocals.LocalOverlay.current?.translate(leadingText) ?: leadingText
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            label,
            color = AppTheme.colors.textPrimary,
        )

        // A null value renders as an empty line. Setting fontSize to Unspecified drops h1's size,
        // so the size falls back to the surrounding text style.
        Text(
            trailingText ?: "",
            style = AppTheme.typography.h1.copy(
                color = AppTheme.colors.buttonDisabledBackground,
                fontSize = TextUnit.Unspecified
            )
        )
    }
}
