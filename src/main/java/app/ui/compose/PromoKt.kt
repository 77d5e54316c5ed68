/*
 * Renders a promo card from a UIStructure: its substructures are stacked in a column, with an
 * optional reapply header pinned to the top and an optional sticky button pinned to the bottom.
 * PromoCard reads custom properties and the current subscribed type ids to decide which overlays
 * appear and what the button says. A tap goes through PromoButton's throttled click into
 * OnPromoClick, which passes a SelectItemsAction or a SelectionAction to the caller's callback,
 * depending on whether any listed id is already subscribed.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalSubscribedTypeIds
import app.ui.render.getCustomProperties
import app.ui.render.isScrollable
import catalog.model.UIStructure
import catalog.model.SubscriptionPlanModel
import actions.SelectItemsAction
import actions.SelectionAction
import ui.ColumnScope
import app.loading.ThrottledAction
import app.markdown.scaledSp
import strings.localizedText
import strings.resourceString
import kotlinx.serialization.json.Json

@Composable
fun PromoCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    productsState: Any? = null,
    onPromoClick: ((ColumnScope) -> Unit)? = null
) {
    val properties = structure.getCustomProperties()
    // A missing or non-string key gives null, and clickUrl is used only to decide whether the
    // sticky button shows.
    val clickUrl = runCatching { structure.data["clickUrl"].asString }.getOrNull()
    val context = LocalContext.current
    // This is a var because subscribed users get a resource string in its place below, and any
    // failure reading stickyButtonText gives null.
    var text = properties?.let { runCatching { it.asJsonObject["stickyButtonText"]?.asString }.getOrNull() }
    // This is computed from the configured text, before any subscribed replacement, and needs both
    // values non-empty.
    val hasStickyButton = !text.isNullOrEmpty() && !clickUrl.isNullOrEmpty()
    // Any exception from ReapplyPromoCard counts as false, so the reapply button is shown
    // inactive.
    val hasPromo = runCatching { ReapplyPromoCard(structure) }.getOrDefault(false)
    // typeIds holds a JSON array string such as "[12,34]", which decodes to [12, 34]. A missing
    // key (the !! throws) or malformed JSON gives null ids, and OnPromoClick then does nothing.
    val ids = runCatching {
        val idString = structure.getCustomProperties()?.get("typeIds")!!.asString
        Json.decodeFromString<List<Long>>(idString)
    }.getOrNull()
    val parentId = properties?.let { runCatching { it.asJsonObject["partnerName"]?.asString }.getOrNull() }
    val subImageUrl = properties?.let { runCatching { it.asJsonObject["subImageUrl"]?.asString }.getOrNull() }
    val subscribedIds = LocalSubscribedTypeIds.current
    // For example, ids [12, 34] with subscribed ids [34] gives true, and null ids gives false.
    val subscribed = ids?.firstOrNull { id -> subscribedIds.any { it == id } } != null
    if (subscribed) {
        text = resourceString(context.resources.getIdentifier("subscribed", "string", context.packageName))
    }
    // Only true adds vertical scrolling and fills the size; this goes to the Column, while the Box
    // keeps the plain modifier.
    val modifierData = if (structure.isScrollable() == true) {
        modifier.then(Modifier.verticalScroll(rememberScrollState()).fillMaxSize())
    } else {
        modifier
    }
    Box(modifier = modifier) {
        // The padding reserves space so the overlaid header and the 40.dp sticky button do not
        // cover the substructure content.
        Column(
            modifier = modifierData.padding(
                top = if (hasReapplyHeader(structure)) ReapplyHeaderHeight else 0.dp,
                bottom = if (hasStickyButton) 40.dp else 0.dp
            )
        ) {
            structure.substructures.forEach {
                StaticStructure(it, Modifier, productsState, onPromoClick)
            }
        }
        // This is drawn after the Column, so it sits over the reserved top padding.
        if (hasReapplyHeader(structure)) {
            Box(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth()) {
                ReapplyPromoButton(active = hasPromo, onAction = onPromoClick)
            }
        }
        if (hasStickyButton) {
            // text was non-empty when hasStickyButton was computed, but it may since have become
            // the subscribed resource string.
            PromoButton(
                onPromoClick = onPromoClick,
                ids = ids,
                parentId = parentId,
                text = text!!,
                subImageUrl = subImageUrl,
                subscribed = subscribed,
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(40.dp)
            )
        }
    }
}

/**
 * This does nothing when the callback or ids is null. SelectItemsAction carries the partnerName
 * value and the ids, while SelectionAction carries the ids and a plan with only subImageUrl set.
 */
fun OnPromoClick(
    onPromoClick: ((ColumnScope) -> Unit)?,
    ids: List<Long>?,
    parentId: String?,
    subImageUrl: String?,
    subscribed: Boolean
) {
    onPromoClick?.also { action ->
        ids?.also {
            if (subscribed) {
                action(
                    SelectItemsAction(
                        parentId,
                        it
                    )
                )
            } else {
                action(
                    SelectionAction(
                        ids = it,
                        plan = SubscriptionPlanModel(
                            imageUrl = subImageUrl,
                        )
                    )
                )
            }
        }
    }
}

@Composable
fun PromoButton(
    onPromoClick: ((ColumnScope) -> Unit)?,
    ids: List<Long>?,
    parentId: String?,
    text: String,
    subImageUrl: String? = null,
    subscribed: Boolean,
    contentPadding: PaddingValues = PaddingValues(bottom = 1.dp),
    modifier: Modifier
) {
    val colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonBackground)
    // ThrottledAction wraps the click.
    Button(
        onClick = ThrottledAction {
            OnPromoClick(onPromoClick, ids, parentId, subImageUrl, subscribed)
        },
        modifier = modifier,
        elevation = null,
        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
        colors = colors,
        contentPadding = contentPadding
    ) {
        PromoButtonContent(text)
    }
}

@Composable
fun PromoButtonContent(
    text: String
) {
    // Both the configured text and the subscribed resource string pass through localizedText here.
    Text(
        localizedText(text),
        style = LocalTypography.current.h4.copy(
            color = LocalColorPalette.current.buttonContent,
            fontSize = scaledSp(11),
            fontWeight = FontWeight.SemiBold
        )
    )
}
