/*
 * Lays out the profile screen as a lazily built, 16dp-spaced list with one row per substructure,
 * followed by an 18dp spacer and an inset divider. Each row goes to ProfileItemRenderer, which
 * gets the whole list, its index and the shared onAction callback. NavBackButton is the row
 * widget: a padded text button with the text followed by an arrow chosen by layout direction.
 */
package profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Divider
import app.ui.UiHelpers.applyModifierList
import app.ui.compose.ItemLookupLambda
import app.ui.render.AppTheme
import app.ui.render.getModifier
import catalog.model.UIStructure
import es.vodafone.games.R
import ui.ColumnScope

// extras is not used by this layout.
@Composable
fun ProfileContent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extras: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val items = structure.substructures

    val screenHeightDp = LocalConfiguration.current.screenHeightDp

    // The structure's own modifier list is layered onto the caller's modifier.
    val updatedModifier = applyModifierList(modifier, structure.getModifier())

    Column {
        // Capping the height at the screen height keeps the lazy list bounded inside the Column.
        // On an 800dp-tall screen the list never grows past 800dp and scrolls its remaining rows.
        LazyColumn(
            modifier = updatedModifier.heightIn(0.dp, screenHeightDp.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Without keys, items are tracked by position. Content types come from
            // ItemLookupLambda over the same list.
            items(
                count = items.size,
                key = null,
                contentType = ItemLookupLambda(items)
            ) { index ->
                ProfileItemRenderer(
                    index = index,
                    items = items,
                    onAction = onAction
                )
            }
        }
        // The spacer and divider come after the list, so they sit below its visible part, not at
        // the end of the scrolled content.
        Spacer(modifier = Modifier.height(18.dp))
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppTheme.colors.divider
        )
    }
}

@Composable
fun NavBackButton(
    text: String,
    onClick: () -> Unit
) {
    // The 8dp outer padding plus the 8dp content padding put the text 16dp in from the slot edge,
    // the same inset the divider uses.
    TextButton(
        onClick = onClick,
        modifier = Modifier.padding(horizontal = 8.dp),
        contentPadding = PaddingValues(horizontal = 8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                style = AppTheme.typography.h4.copy(color = AppTheme.colors.textPrimary, lineHeight = 16.sp)
                    )
            // In left-to-right layouts the right-arrow drawable is used. In every other direction
            // the back drawable is used.
            Icon(
                painter = painterResource(if(LocalLayoutDirection.current == LayoutDirection.Ltr) R.drawable.ic_arrow_right else R.drawable.ic_back),
                contentDescription = null,
                tint = AppTheme.colors.textPrimary
            )
        }
    }
}
