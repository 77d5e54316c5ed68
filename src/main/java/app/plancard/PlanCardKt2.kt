/*
 * Builds a plan card from a catalog structure and a GenericStructureState. It reads the JSON
 * "typeIds" custom property, matches its first id against the purchasable subscriptions, and uses
 * that plan's price, promotion price and currency for a percent badge, the price line and a second
 * price caption. A fixed 250dp box stacks a background image, the badge and a column with icon,
 * subtitle, title, prices and a button, and a localized footer follows below. The button hands a
 * SelectionAction to onAction unless iconSet already holds an entry for the plan's category, in
 * which case an inert subscribed button is drawn instead.
 */
package app.plancard

import ui.ColumnScope
import actions.SelectionAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.generic.GenericStructureState
import app.markdown.FormattedText
import app.ui.render.AppTheme
import app.ui.getCategory
import app.ui.render.CompositionLocals.LocalIconSet
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.util.applyModifierList
import app.ui.util.resolve
import catalog.model.PlanInfo
import catalog.model.StructureType
import catalog.model.UIStructure
import catalog.model.customProperties
import catalog.model.modifiers
import catalog.model.subTitle
import catalog.model.title
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import es.vodafone.games.R
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import java.util.Currency

/**
 * The structure supplies title, subtitle and modifiers, plus the custom properties typeIds,
 * Bg-image, icon, priceText1 and priceText2; a missing property leaves the part that uses it empty
 * or falls back to a default.
 */
@Composable
fun PlanCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    // The state must be a GenericStructureState; null or any other type throws at this cast.
    val genericState = state as GenericStructureState
    val iconSet = LocalIconSet.current
    val availableSubscriptions = genericState.purchasableSubscription ?: emptyList()
    val context = LocalContext.current
    // A missing key, a value that is not a string, or JSON that is not a list of numbers all
    // become null here, because the !! failure and parse errors are caught by runCatching.
    val selected = runCatching {
        Json.decodeFromString<List<Long>>(structure.customProperties?.get("typeIds")!!.asString)
    }.getOrNull()
    // Only the first parsed id is matched; an empty or unparsed list leaves match null, so every
    // price-derived value below becomes null or 0.
    val match = availableSubscriptions.firstOrNull { selected != null && it.id == selected.firstOrNull() }
    // true when a subscription of the matched plan's category is already present
    val selectionAction = iconSet.any { it.first == match?.getCategory() }
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
    val density = LocalDensity.current
    // The screen width is converted to pixels so the background image can be requested at the
    // card's real width.
    val screenWidthPx: Int = with(density) { screenWidth.dp.roundToPx() }

    val title = structure.title
    val price = match?.subscriptionTypePrice?.amount
    val currency = match?.subscriptionTypePrice?.currency
    // With no match or no promotion price this is 0f, so the badge and price line show zeros
    // rather than disappearing.
    val promotionPrice = match?.subscriptionTypePromotionPrice?.amount ?: 0f
    // The Float is split on its string form, e.g. 4.99f gives "4" and "99", while 5f gives "5" and
    // "0".
    val bullets = promotionPrice.toString().substringAfter(".")
    val integerPart = promotionPrice.toString().substringBefore(".")
    // A null currency falls back to EUR here, and an unknown code falls back to the raw code text;
    // this symbol is used only in the second price caption.
    val currencySymbol = runCatching {
        Currency.getInstance(currency ?: "EUR")
            .symbol
    }.getOrElse { currency }

    val backgroundImage = runCatching { structure.customProperties?.get("Bg-image")?.asString }.getOrNull()
    // The Bg-image value is resolved to a PNG URL at screen width and a fixed height of 250.
    val backgroundImageUrl = backgroundImage?.let { resolve(scheme = it, reqWidth = screenWidthPx, reqHeight = 250, format = "png") }
    val priceText1 = runCatching { structure.customProperties?.get("priceText1")?.asString }.getOrNull()
    val priceText2 = runCatching { structure.customProperties?.get("priceText2")?.asString }.getOrNull()
    // When a price exists, the fixed literal inside priceText2 is replaced by the symbol followed
    // by the price's Float text; without a price the caption is shown unchanged.
    val priceText2String = if (price == null) priceText2 else priceText2?.replace("\u20ac7,90", "$currencySymbol$price")
    // The ratio is promotion price over full price, e.g. 2.5 over 10 gives 25 followed by the
    // uppercased R.string.off text. A missing price divides by 0f.
    val percent = "${((promotionPrice / (price ?: 0f)) * 100).toInt()}%${context.getString(R.string.off).uppercase()}"

    // The icon is requested at a ninth of the screen width in pixels, although it is drawn at 24dp
    // further down.
    val iconSize = (LocalConfiguration.current.screenWidthDp / 9).dp
    val density2 = LocalDensity.current
    val iconSizePx = with(density2) { iconSize.roundToPx() }

    val iconUrl = structure.customProperties?.get("icon")?.asString
        ?.let { resolve(scheme = it, reqWidth = iconSizePx, reqHeight = iconSizePx, format = "png") }

    // The period style is bold 10sp with no shift, and the decimal style is 14sp raised by half
    // its height, so the decimals sit above the integer baseline.
    val periodStyle = SpanStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, baselineShift = BaselineShift(0f))
    val decimalStyle = SpanStyle(fontSize = 14.sp, baselineShift = BaselineShift(0.5f))

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = modifier
                .applyModifierList(structure.modifiers)
                .fillMaxWidth()
                .wrapContentHeight()
                .height(250.dp)
        ) {
            // The plan_card_bg drawable is shown while the image loads and when the request fails,
            // so the card keeps a background even without a Bg-image.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(backgroundImageUrl)
                    .size(Size.ORIGINAL)
                    .scale(Scale.FIT)
                    .placeholder(R.drawable.plan_card_bg)
                    .error(R.drawable.plan_card_bg)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.FillBounds,
            )
            // The badge sits in the top-left corner, and only its bottom-end corner is rounded, at
            // 16dp.
            Text(
                text = percent,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(0.dp, 0.dp, 16.dp, 0.dp))
                    .background(AppTheme.colors.accentColor, RoundedCornerShape(0.dp, 0.dp, 16.dp, 0.dp))
                    .wrapContentHeight()
                    .padding(8.dp),
                style = AppTheme.typography.h1.copy(
                    color = AppTheme.colors.textColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                ),
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon and subtitle share one row, and either one is left out on its own when
                // it is absent.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (iconUrl != null) {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(iconUrl)
                                .size(Size.ORIGINAL)
                                .scale(Scale.FIT)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                    val subTitle = structure.subTitle
                    if (subTitle != null) {
                        Text(
                            text = subTitle,
                            style = AppTheme.typography.h1.copy(
                                color = AppTheme.colors.textColor,
                                textAlign = TextAlign.Center
                            ),
                        )
                    }
                }
                if (title != null) {
                    Text(
                        text = title,
                        style = AppTheme.typography.body1.copy(
                            color = AppTheme.colors.textColor,
                            textAlign = TextAlign.Center
                        ),
                    )
                }
                // The price line is built as symbol, integer part and decimals, e.g. a currency of
                // EUR and a promotion price of 4.99 render with the default separator as the EUR
                // symbol then "4.99".
                val priceText = buildAnnotatedString {
                    // Unlike currencySymbol, this has no EUR default. A null currency makes
                    // Currency.getInstance throw, the fallback is the null currency, and no symbol
                    // is appended.
                    val symbol = runCatching { Currency.getInstance(currency).symbol }.getOrElse { currency }
                    if (symbol != null) {
                        append(symbol)
                    }
                    append(integerPart)
                    // In styled mode no separator is written; the decimals take decimalStyle, and
                    // priceText1 follows in periodStyle (or nothing when it is absent).
                    if (LocalRemoteConfiguration.current?.styledPrice == true) {
                        withStyle(decimalStyle) {
                            append(bullets)
                        }
                        withStyle(periodStyle) {
                            append(priceText1 ?: "")
                        }
                    } else {
                        // In plain mode the remote separator is used, or "." when configuration or
                        // separator is absent.
                        append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                        append(bullets)
                    }
                }
                Text(
                    text = priceText,
                    style = AppTheme.typography.h1.copy(
                        color = AppTheme.colors.textColor,
                        fontSize = 30.sp
                    ),
                )
                if (priceText2String != null) {
                    Text(
                        text = priceText2String,
                        style = AppTheme.typography.caption.copy(
                            color = AppTheme.colors.textColor,
                            textAlign = TextAlign.Center
                        ),
                    )
                }
                // selectionAction is true when an iconSet entry's first value equals the matched
                // plan's category; only then is the buy button replaced.
                if (!selectionAction) {
                    Button(
                        onClick = {
                            if (onAction != null) {
                                // A click does nothing without onAction or without parsed ids.
                                // Otherwise it sends the whole id list and a PlanInfo snapshot
                                // built from the raw Bg-image and icon values, not the resolved
                                // URLs.
                                if (selected != null) {
                                    val planInfo = PlanInfo(
                                        StructureType.PLAN_CARD,
                                        structure.subTitle,
                                        title,
                                        backgroundImage,
                                        structure.customProperties?.get("icon")?.asString,
                                        priceText1,
                                        integerPart,
                                        bullets,
                                        currency,
                                        percent,
                                    )
                                    onAction(SelectionAction(selected, planInfo))
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
                        colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accentColor),
                        contentPadding = PaddingValues(bottom = 1.dp),
                    ) {
                        BuyButtonLabel()
                    }
                    Spacer(Modifier.height(4.dp))
                } else {
                    // The subscribed button has an empty click handler, no elevation, square
                    // corners and a 30% text-colour background.
                    Button(
                        onClick = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                        elevation = null,
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.textColor.copy(alpha = 0.3f)
                        ),
                    ) {
                        SubscribedButtonLabel()
                    }
                }
            }
        }
        // The footer sits outside the 250dp box, 20dp below it, and is shown whether or not a plan
        // matched.
        Spacer(Modifier.height(20.dp))
        FormattedText(stringResource(R.string.subPlanFooter), TextAlign.Center)
    }
}
