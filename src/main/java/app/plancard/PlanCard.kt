/*
 * Renders a subscription plan card from a backend UI structure. It parses "typeIds" and many
 * styling keys from the structure's custom properties, matches the first id against the
 * purchasable subscriptions held in the generic structure state, and checks that subscription
 * against the purchased types from a composition local. The matched subscription supplies the
 * title, price and currency, while the custom properties supply sizes, texts and image URLs.
 * Everything is stacked in one Box: the banner image, an optional arrow overlay, then a centred
 * column with icon, title, price, optional per-text and either a purchase button or a check button
 * with no action.
 */
package app.plancard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import es.vodafone.games.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Currency
import actions.SelectionAction
import catalog.PurchaseInfo
import catalog.model.UIStructure
import androidx.compose.material.Text as TitleText
import content.models.Attributes
import app.generic.GenericStructureState
import media.bannerImageUrl
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import render.LocalPurchasedTypes
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.render.customProperties
import render.margins
import subscription.models.PurchasableSubscription
import subscription.models.SubscriptionTypePrice
import app.markdown.currentTheme as appColors
import app.markdown.currentTypography as appTypography
import ui.currencyCode
import ui.localizedTitle
import ui.typeKey
import util.resizeImageUrl
import app.ui.margin as withMargins

/**
 * Composable for one plan card. The state argument must be a GenericStructureState. onClick
 * receives a SelectionAction only when the card is not purchased and "typeIds" parsed. With no
 * listener, the purchase button still shows but does nothing.
 */
@Composable
fun planCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onClick: ((SelectionAction) -> Unit)? = null
) {
    // The cast has no fallback, so callers must pass a GenericStructureState here.
    val structureState = state as GenericStructureState
    val purchasedTypes = LocalPurchasedTypes.current
    // A null subscription list is treated as empty, which leaves sub null below.
    val subsAll: List<PurchasableSubscription> = structureState.purchasableSubscription ?: emptyList()

    // --- TypeIds del item (robusto y sin warnings) ---
    // Lee el valor crudo de la propiedad "typeIds" de las propiedades custom y lo parsea a lista de Longs
    val typeIds: List<Long>? = runCatching {
        // If the "typeIds" key is missing, the !! throws; if the JSON is malformed, decoding
        // fails. runCatching turns both into null, so no subscription matches and the button emits
        // nothing. The expected form is a JSON array such as [12, 34].
        Json.decodeFromString<List<Long>>(structure.customProperties?.get("typeIds")!!.asString)
    }.getOrNull()

    // Mapea el primer id a la suscripción purchasable correspondiente (si existe)
    val sub = subsAll.firstOrNull { s -> typeIds != null && s.id == typeIds.firstOrNull() }

    // ¿Está ya contratada?
    val purchased = purchasedTypes.any { it.second == sub?.typeKey() }

    // Datos de precio
    val price = sub?.subscriptionTypePrice ?: SubscriptionTypePrice(0.97f, "EUR")
    // When no subscription matched, the built-in default price object is used, so the card still
    // shows a price.
    val amount = price.amount

    // Layout / estilos
    val configuration = LocalConfiguration.current
    // Converts the screen width from dp to pixels, e.g. 360 dp at density 3 gives 1080 px; this is
    // the requested width of the resized banner.
    val bannerWidthPx = with(LocalDensity.current) { configuration.screenWidthDp.toFloat().dp.roundToPx() }

    // Textos backend
    val subAttr = sub?.attributes?.map { Attributes(it.key, it.value) }
    // The title falls back from the subscription's localized attribute title to the structure
    // name, then to a string resource.
    val title = subAttr.localizedTitle() ?: structure.name ?: stringResource(R.string.proPlanTitle)
    // Parte entera y dos decimales del precio
    val integerPart = price.amount.toString().substringBefore(".")
    // Takes up to two digits after the dot in the amount's string form; e.g. 9.5 gives "9.5", so
    // integerPart is "9" and decimals is "5".
    val decimals = amount?.toString()?.split(".")?.get(1)?.take(2) ?: ""
    // A single digit gets a trailing zero, so "5" becomes "50" and the card reads 9 and 50; two
    // digits pass unchanged.
    val paddedDecimals = if (decimals.length < 2) decimals + "0" else decimals

    // Medidas
    val bannerHeight = structure.customProperties?.get("banner-mobile-height")?.asInt ?: 250
    // Any failure while reading the banner URL yields null, and the banner then shows only the
    // placeholder drawable.
    val imageUrl = runCatching { structure.bannerImageUrl() }.getOrNull()
    // Requests a png resized to the full screen width in pixels and a height of 250.
    val bannerUrl = imageUrl?.let { resizeImageUrl(it, bannerWidthPx, 250, format = "png") }
    val showIcon = structure.customProperties?.get("show-icon")?.asBoolean ?: true
    val nameFontSize = (structure.customProperties?.get("name-font-size")?.asInt ?: 20).sp
    val btnText = structure.customProperties?.get("btnText")?.asString ?: stringResource(R.string.subscribeNow)
    val priceFontSize = (structure.customProperties?.get("price-font-size")?.asInt ?: 20).sp
    val subPriceFontSize = (structure.customProperties?.get("subPrice-font-size")?.asInt ?: 16).sp
    val perText = structure.customProperties?.get("per-text")?.asString
    val perTextFontSize = (structure.customProperties?.get("per-text-font-size")?.asInt ?: 12).sp
    // Both spacing values are in dp: verticalSpace is the gap between column children and
    // horizontalSpace is the column's side padding.
    val verticalSpace = structure.customProperties?.get("vertical-space")?.asInt ?: 10
    val horizontalSpace = structure.customProperties?.get("horizontal-space")?.asInt ?: 20
    // Integer division of the screen width in dp, e.g. 360 dp gives a 40 dp icon; the same size in
    // pixels is used to resize the icon and arrow URLs.
    val iconHeight = LocalConfiguration.current.screenWidthDp / 9
    val iconHeightPx = with(LocalDensity.current) { iconHeight.dp.roundToPx() }

    // Recursos
    val iconUrl = structure.customProperties?.get("banner-mobile-icon")?.asString
        ?.let { resizeImageUrl(it, iconHeightPx, iconHeightPx, format = "png") }
    // The arrow image is optional; when it is absent, no overlay box is drawn.
    val arrowUrl = structure.customProperties?.get("arrow-icon")?.asString
        ?.let { resizeImageUrl(it, iconHeightPx, iconHeightPx, format = "png") }

    // Decimales en superíndice cuando el precio va con estilo
    val decimalsStyle = SpanStyle(fontSize = subPriceFontSize, baselineShift = BaselineShift(0.5f))

    // Children draw in order, so the banner sits at the back, the arrow overlay above it and the
    // content column on top. The height comes from "banner-mobile-height", default 250 dp.
    Box(
        modifier = modifier
            .withMargins(structure.margins)
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.dp))
            .height(bannerHeight.dp)
    ) {
        val context = LocalContext.current
        // The placeholder and error drawables show the bundled background while loading, on
        // failure, and when bannerUrl is null.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(bannerUrl)
                .size(Size.ORIGINAL)
                .scale(Scale.FIT)
                .placeholder(R.drawable.plan_card_bg)
                .error(R.drawable.plan_card_bg)
                .build(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        if (arrowUrl != null) {
            // This overlay fills the whole card with the palette's icon background over the banner
            // and pins the 20 dp arrow to the top-right corner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp))
                    .background(LocalColorPalette.current.iconBackground, RoundedCornerShape(2.dp)),
                contentAlignment = Alignment.TopEnd
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(arrowUrl)
                        .size(Size.ORIGINAL)
                        .scale(Scale.FIT)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit
                )
            }
        }
        // The column is centred in the card; spacedBy inserts verticalSpace between every child,
        // including the leading spacer.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = horizontalSpace.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(verticalSpace.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(14.dp))
            // showIcon defaults to true, so the icon slot keeps its iconHeight size even when
            // "banner-mobile-icon" is missing and iconUrl is null.
            if (showIcon) {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(iconUrl)
                        .size(Size.ORIGINAL)
                        .scale(Scale.FIT)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(iconHeight.dp)
                )
            }
            TitleText(
                text = title,
                style = LocalTypography.current.h1.copy(
                    color = LocalColorPalette.current.textColor,
                    fontSize = nameFontSize,
                    textAlign = TextAlign.Center
                )
            )
            // The currency code comes from the subscription attributes, not from the price object.
            val currency = subAttr.currencyCode()
            // An unknown or unusable code makes getInstance throw, and the code text itself is
            // then shown instead of a symbol.
            val symbol = runCatching { Currency.getInstance(currency).symbol }.getOrDefault(currency)
            val priceText = buildAnnotatedString {
                append(integerPart)
                // With styledPrice, the decimals follow the integer with no separator, smaller and
                // raised by half a baseline, e.g. 9, then a raised 50, then the symbol. Otherwise
                // the text reads like "9.50€", using the configured separator or a dot.
                if (LocalRemoteConfiguration.current?.styledPrice == true) {
                    withStyle(decimalsStyle) {
                        append(paddedDecimals)
                    }
                } else {
                    append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                    append(paddedDecimals)
                }
                append(symbol)
            }
            // The price size is fixed at 35 sp, using the app theme's h1 style and text color.
            Text(
                text = priceText,
                style = appTypography().h1.copy(color = appColors().textColor, fontSize = 35.sp)
            )
            // The per-text line appears only when the "per-text" property is set.
            if (perText != null) {
                Text(
                    text = perText,
                    style = appTypography().subtitle1.copy(
                        color = appColors().textColor,
                        fontSize = perTextFontSize,
                        textAlign = TextAlign.Center
                    )
                )
            }
            // Only unpurchased subscriptions get the purchase button. Purchased ones get a flat,
            // translucent button with a check icon and an empty click handler.
            if (!purchased) {
                Button(
                    onClick = {
                        onClick?.let { listener ->
                            if (typeIds != null) {
                                // Carries the card's display pieces: the structure name, the
                                // resolved title, the original banner URL rather than the resized
                                // one, the "icon" property and the split price parts.
                                val info = PurchaseInfo(
                                    structure.name,
                                    title,
                                    imageUrl,
                                    structure.customProperties?.get("icon")?.asString,
                                    integerPart,
                                    paddedDecimals
                                )
                                // Sends the full typeIds list, although only its first id was used
                                // to match the subscription.
                                listener(SelectionAction(typeIds, info))
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = appColors().buttonColor),
                    contentPadding = PaddingValues(bottom = 1.dp)
                ) {
                    Text(
                        text = btnText,
                        style = LocalTypography.current.h2.copy(color = LocalColorPalette.current.textColor)
                    )
                }
                // Adds extra space below the purchase button, on top of the column's own spacing.
                Spacer(Modifier.height(4.dp))
            } else {
                // Ya contratada: botón sin acción
                Button(
                    onClick = {},
                    modifier = Modifier.fillMaxWidth().height(40.dp),
                    elevation = null,
                    shape = RoundedCornerShape(0f),
                    colors = ButtonDefaults.buttonColors(backgroundColor = appColors().textColor.copy(alpha = 0.3f))
                ) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
        }
    }
}
