/*
 * Draws a subscription plan card from a UIStructure, reading its title, subtitle, price parts,
 * click URL and image URLs from the structure's data and custom properties. The card's size comes
 * from the screen width. It stacks, in order, the background art, a tinted overlay, an arrow icon
 * and a centred column of text. Whether the plan is already active is found by comparing the JSON
 * "typeIds" property with the active subscription ids from a composition local. An inactive plan
 * shows a subscribe button that opens the click URL, and an active one shows a blank greyed bar
 * instead.
 */
package app.plancard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.game.StructureUrls
import app.generic.GenericStructureState
import app.imageload.asArtworkBitmap
import app.text.defaultSubTitle
import app.ui.UiHelpers
import app.ui.localizedText
import app.ui.render.AppTheme
import catalog.model.UIStructure
import app.ui.render.CompositionLocals.LocalSubscribedTypeIds as LocalActiveSubscriptionIds
import app.ui.render.customProperties
import app.ui.getModifier
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import content.models.Translation
import es.vodafone.games.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import subscription.models.SubscriptionTypePrice

/**
 * The caller's modifier is merged with the modifiers declared on the structure. onSubscribe is
 * never invoked here; it only decides whether the button's click does anything.
 */
@Composable
fun PlanCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onSubscribe: ((ColumnScope) -> Unit)? = null
) {
    val uriHandler = LocalUriHandler.current
    // The unchecked cast makes a GenericStructureState a precondition: a null state or any other
    // type throws here during composition.
    val genericState = state as GenericStructureState
    val activeTypeIds = LocalActiveSubscriptionIds.current
    val purchasables = genericState.purchasableSubscription
    val structureSubs = purchasables ?: listOf()

    // runCatching turns a missing property, a non-string value or malformed JSON into null instead
    // of a crash. For example, "[3,7]" decodes to listOf(3, 7).
    val typeIds = kotlin.runCatching {
        Json.decodeFromString<List<Long>>(structure.customProperties?.get("typeIds")!!.asString)
    }
        .getOrNull()
    // The plan counts as selected only when every decoded id is active. With active ids {3, 7, 9}
    // and typeIds [3, 7], the result is true. An empty list also gives true, because containsAll
    // on an empty list always holds. Undecodable ids give false.
    val selected = if (typeIds != null) {
        activeTypeIds.containsAll(typeIds)
    } else {
        false
    }

    val structureSub =
        structureSubs.firstOrNull() { typeIds != null && it.id == typeIds.firstOrNull() }

    val price      = structureSub?.subscriptionTypePrice ?: SubscriptionTypePrice(0.97f, "EUR", 12)

    val totalMoney = price.amount

    val configuration = LocalConfiguration.current

    // Half the screen width in dp. On a 400dp screen this is 200, and cardTextWidth is 240, which
    // also sets the card's height.
    val fullWidth = configuration.screenWidthDp / 2
    val cardTextWidth = (fullWidth * 1.2).toFloat()
    // The dp sizes are converted to pixels with the current density so the artwork request matches
    // the drawn size.
    val fullWidthPx = with(LocalDensity.current) { fullWidth.dp.roundToPx() }
    val cardTextWidthPx = with(LocalDensity.current) { cardTextWidth.dp.roundToPx() }

    val planTitle = localizedText(
        structureSub?.translations?.map { dto -> Translation(dto.language, dto.text) }
    ) ?: stringResource(R.string.proPlanTitle)

    val parsedAmount = price.amount.toString().toFloatOrNull()

    val initialMonthlyCents = totalMoney?.toString()?.split(".")?.get(1)?.take(2)

    val subscribeAllText = stringResource(R.string.subscribeToAllPackagesAtOnce)

    val EXTERNAL_SUB_URL = LocalContext.current

    // The icon is a fifteenth of the screen width, so a 400dp screen gives about 26.7dp.
    val iconSize = (configuration.screenWidthDp / 15).toFloat()

    // A square artwork request is built at the icon's pixel size. When the structure has no image
    // URL, this stays null and the icon image gets no data.
    val externalSubIconRes = StructureUrls.imageUrl(structure)
        ?.asArtworkBitmap(
            with(LocalDensity.current) { iconSize.dp.roundToPx() },
            with(LocalDensity.current) { iconSize.dp.roundToPx() },
            format = "png"
        )

    // Wrapped in runCatching so a missing or non-string "title" yields null, and the header Text
    // is then left out.
    val headerText = runCatching {
        structure.data.get("title").asString
    }.getOrNull()

    // A missing subtitle becomes null here and is replaced by defaultSubTitle() when drawn.
    val subtext = runCatching {
        structure.data.get("subTitle").asString
    }.getOrNull()

    // The four price parts are read independently and joined in the caption below.
    val currency = structure.customProperties?.get("price-currency")?.asString
    val wholeCurrency = structure.customProperties?.get("price-amount-whole")?.asString
    val decimalCurrency = structure.customProperties?.get("price-amount-decimal")?.asString
    val period = structure.customProperties?.get("billing-cycle")?.asString

    val externalSub = structure.customProperties?.get("external-sub")?.asBoolean

    // This URL is used only by the subscribe button of an unselected plan.
    val clickUrl = structure.data.get("clickUrl")?.asString

    // The background art is requested at card width by card height in pixels, so it is null when
    // the "background-img" property is absent.
    val ART = structure.customProperties?.get("background-img")?.asString
        ?.asArtworkBitmap(
            fullWidthPx,
            cardTextWidthPx,
            format = "png"
        )

    // Box children are stacked in declaration order, so each later child draws over the earlier
    // ones. The card height is cardTextWidth in dp, tying its aspect to the screen width.
    Box(
        modifier = UiHelpers.applyModifierList(modifier, getModifier(structure))
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(2.dp))
            .height(cardTextWidth.dp)
    ) {
        // FillBounds stretches the art to cover the whole card, even if that distorts its aspect
        // ratio.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(ART)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillBounds
        )

        // The overlay follows the artwork, so its themed colour tints the art beneath the text.
        Box(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(2.dp))
                .background(AppTheme.colors.cardOverlay, RoundedCornerShape(2.dp))
        )

        // The arrow is pinned to the card's top-right corner, outside the text column.
        Image(
            painter = painterResource(R.drawable.ic_little_arrow),
            contentDescription = "Arrow",
            modifier = Modifier
                .size(20.dp)
                .align(Alignment.TopEnd)
        )

        // Every text element and the icon are centred horizontally. There is no bottom padding, so
        // the last button can reach the card's lower edge.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 4.dp, top = 10.dp, end = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header is shown only when a title string was read.
            if (headerText != null) {
                Text(
                    headerText,
                    Modifier.padding(14.dp, 0.dp, 14.dp, 0.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.h1.copy(
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                )
            }

            Spacer(Modifier.height(10.dp))

            // A null externalSubIconRes still reserves the icon's square space, keeping the text
            // spacing stable.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(externalSubIconRes)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FIT)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(iconSize.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Spacer(Modifier.height(10.dp))

            val text4 = subtext ?: defaultSubTitle()

            Text(
                text4,
                Modifier
                    .padding(14.dp, 0.dp, 14.dp, 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = AppTheme.typography.subtitle1.copy(
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center
                )
            )

            Spacer(Modifier.height(10.dp))

            // Each part is interpolated as-is, so a missing property prints "null". For example,
            // currency "€", whole "4", decimal "99" and period "month" produce "€4.99/month".
            Text(
                "${currency}${wholeCurrency}.${decimalCurrency}" +
                        "/${period}",
                style = AppTheme.typography.caption.copy(color = AppTheme.colors.textPrimary)
            )

            Spacer(Modifier.height(10.dp))

            // An unselected plan shows a full-width accent button with padding. A selected one
            // falls to the else branch.
            if (selected == false) {

                val finalModifier = Modifier
                    .padding(8.dp, 0.dp, 8.dp, 8.dp)
                    .fillMaxWidth()
                    .height(40.dp)
                Button(
                    onClick = {
                        // The click URL is only opened when a subscribe handler is set.
                        if (onSubscribe != null) {
                            if (clickUrl != null) {
                                uriHandler.openUri(clickUrl)
                            }
                        }
                    },
                    modifier = finalModifier,
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    // The label is a fixed string resource, not the plan title.
                    Text(stringResource(R.string.subscribeToAllPackagesAtOnce))
                }

            } else {
                // weight(1f) takes the column's remaining height, pushing the bar below it to the
                // card's bottom.
                Spacer(Modifier.weight(1f))
                // NoOpAction makes the bar inert. Its empty content, flat shape and translucent
                // colour make it a marker that the plan is already active.
                Button(
                    onClick = NoOpAction,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(37.dp),
                    elevation = null,
                    shape = RoundedCornerShape(0f),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = AppTheme.colors.textPrimary.copy(alpha = 0.3f)
                    )
                ) {
                }
            }
        }
    }
}
