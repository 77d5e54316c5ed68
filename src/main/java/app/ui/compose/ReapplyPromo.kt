package app.ui.compose

import actions.ReloadAction
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.getCustomProperties
import catalog.model.UIStructure
import es.vodafone.games.R
import ui.ColumnScope

// The "reapply promotion" header of the partner promo card (PromoCard).

/** The height of the reapply header. */
val ReapplyHeaderHeight = 40.dp

/** Whether the card shows the reapply header (its "reapplyHeader" property). */
fun hasReapplyHeader(structure: UIStructure): Boolean =
    structure.getCustomProperties()?.get("reapplyHeader")?.asBoolean ?: false

/** Whether the promotion can be reapplied (the card's "reapplyPromo" property); throws when it is not set. */
fun ReapplyPromoCard(structure: UIStructure): Boolean =
    structure.getCustomProperties()!!.get("reapplyPromo").asBoolean

/** The reapply button: enabled while the promotion can be reapplied; a click asks for the page again. */
@Composable
fun ReapplyPromoButton(active: Boolean, onAction: ((ColumnScope) -> Unit)?) {
    Button(
        onClick = { onAction?.invoke(ReloadAction()) },
        enabled = active,
        modifier = Modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonBackground),
    ) {
        Text(stringResource(R.string.reapplyPromo), color = LocalColorPalette.current.buttonContent)
    }
}
