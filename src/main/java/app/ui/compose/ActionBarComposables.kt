package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import app.ui.render.CompositionLocals.LocalColorPalette
import es.vodafone.games.R
import ui.ColumnScope

// The action bar of the generic structure screen (StructureScreen).

/** A top bar with [title] and [actions]; the navigation icon shows only when [showButton] is set. */
@Composable
fun ActionBar(
    showButton: Boolean,
    navigationIcon: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
) = TopAppBar(
    title = title,
    navigationIcon = if (showButton) navigationIcon else null,
    actions = actions,
    backgroundColor = LocalColorPalette.current.backgroundColor,
)

/** The back button of a top bar. */
@Composable
fun BackButton(onClick: () -> Any?) = IconButton(onClick = { onClick() }) {
    Icon(painterResource(R.drawable.ic_back), contentDescription = "Back", tint = LocalColorPalette.current.iconTint)
}

/** A line of text in the app's text style. */
@Composable
fun AppText(text: String, modifier: Modifier = Modifier, style: TextStyle = LocalTextStyle.current) =
    Text(text = text, modifier = modifier, style = style)

/** The action bar's actions: the header actions (search and profile). */
@Composable
fun RowScope.ActionBarActions(onAction: ((ColumnScope) -> Unit)?) = HeaderActions(onAction)
