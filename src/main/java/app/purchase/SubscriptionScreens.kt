/*
 * Renders the subscription purchase options with Jetpack Compose. subscriptionList chooses between
 * two layouts: a reward layout that shows only the first option's price, split into a whole part
 * and a two-digit decimal part, and a selectable list that draws each row through subscriptionItem
 * and reports taps through onSubscriptionSelected. The caller owns the selected index. Rows only
 * compare it with their own index, so a new selection takes effect only when the caller passes
 * back a new selectedSubscription. After the list, showServiceNotice receives the selected option
 * and shows a notice only in free-trial gift selection mode.
 */
package app.purchase

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.markdown.ServiceUtils
import app.ui.render.appTypography
import app.markdown.ServiceUtils.Companion.getCurrency as attributeCurrency
import app.ui.render.appColors
import app.markdown.ServiceUtils.Companion.getInfo as localizedAttributes
import app.markdown.ServiceUtils.Companion.getDescription as subtitleText
import app.game.GameUtils
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalRemoteConfiguration as LocalDataManager
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.compose.LabeledAction
import com.google.gson.Gson
import content.models.ConsumeOption
import content.models.DisplayKey
import content.models.PurchaseOption
import es.vodafone.games.R
import expandabletext.ExpandableText
import java.util.Currency

/**
 * Draws nothing unless showNotice is true. A DTO-type option, or the presence of add-on options,
 * gets the default AppAction with no message. Any other option gets the value of its
 * country-specific notice attribute, or nothing if that attribute is absent.
 */
@Composable
fun showServiceNotice(
    showNotice: Boolean,
    selectedAddOn: PurchaseOption,
    isShowAddOnOption: Boolean
) {
    if (!showNotice) return
    when {
        GameUtils.isDtoType(selectedAddOn) || isShowAddOnOption -> {
            AppAction(color = LocalColorPalette.current.textPrimary)
        }
        else -> {
            // attr stays null when the option has no attributes or none match, and then no
            // AppAction is drawn.
            val attr = selectedAddOn.attributes?.let { attributes ->
                val key = DisplayKey.SERVICE_ABOVE_CTA.value
                val dataManager = LocalDataManager.current
                attributes.find {
                    // The match is exact on the notice key followed by the country code, so an
                    // attribute stored under the bare key is never found.
                    it.key == key + dataManager?.countryCode
                }?.value
            }
            attr?.let {
                AppAction(message = it, color = LocalColorPalette.current.textPrimary)
            }
        }
    }
}

/**
 * In reward mode, only the first subscription is used and nothing is selectable. Otherwise, every
 * subscription becomes a clickable row. In both modes, the service notice is drawn below the list.
 */
@Composable
fun subscriptionList(
    showRewardScreen: Boolean = false,
    sortedSubscriptions: List<PurchaseOption>,
    consumeOptions: List<ConsumeOption>,
    selectedSubscription: Int,
    contentType: String,
    isFreeTrailGiftSelection: Boolean = false,
    onSubscriptionSelected: (Int) -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        val localShowRewardScreen = showRewardScreen
        val localIsFreeTrailGiftSelection = isFreeTrailGiftSelection
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(0.dp, (LocalConfiguration.current.screenHeightDp / 2).dp)
                .padding(top = 12.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (localShowRewardScreen) {
                val win = sortedSubscriptions.firstOrNull()
                if (win != null) {
                    // The amount is shown as its whole part and a two-digit decimal part
                    val pLpU = win.amount?.toString()?.split(".") ?: emptyList()
                    val formatPrice = pLpU.firstOrNull()
                    // The decimal digits are parsed as a number, so leading zeros are dropped here
                    // and restored by the branch below.
                    val formatPriceMS = if (pLpU.size > 1) pLpU.last().toInt() else 0
                    // Traced on the amount's string form: "4.99" gives "99", "4.05" gives 5 with a
                    // two-character part, so "05", "4.5" gives "50", and "4.0" or a value with no
                    // dot gives "00".
                    val formatPriceMSS = when {
                        formatPriceMS > 9 -> "$formatPriceMS"
                        pLpU.size > 1 && pLpU.last().length > 1 -> "0$formatPriceMS"
                        else -> "${formatPriceMS}0"
                    }
                    // An unknown currency code, or a null currency, makes getInstance throw. The
                    // raw currency value is then shown in place of a symbol.
                    val formatPriceSymbol = try {
                        Currency.getInstance(win.currency).symbol
                    } catch (e: Throwable) { win.currency }
                    // The four media content types show a credits summary and footer built from
                    // consumeOptions. Every other type shows the price label, a divider and one
                    // detail line.
                    when (contentType) {
                        "PLAYLIST", "ALBUM", "FULL_TRACK_MUSIC", "AUDIO_BOOK" -> {
                            val priceText = formatPrice.toString()
                            val symbolText = formatPriceSymbol.toString()
                            item { CreditsSummary(localIsFreeTrailGiftSelection, consumeOptions, priceText, formatPriceMSS, symbolText) }
                            item { ListFooter(consumeOptions) }
                        }
                        else -> {
                            println("subs--> ${Gson().toJson(sortedSubscriptions)}")
                            val priceText = formatPrice.toString()
                            val symbolText = formatPriceSymbol.toString()
                            val shownSubscription = sortedSubscriptions.firstOrNull()
                            item { CreditsLabel(localIsFreeTrailGiftSelection, priceText, formatPriceMSS, symbolText) }
                            item { dividerComposable() }
                            // Free-trial gift selection shows the price subtitle. Otherwise, the
                            // description row appears only when the description is non-empty.
                            if (localIsFreeTrailGiftSelection){
                                item{ PriceSubtitle(shownSubscription) }
                            }else if (shownSubscription?.description?.isNotEmpty() == true){
                                item{ DescriptionLabel(shownSubscription) }
                            }
                        }
                    }
                }

            } else {
                val onItemSelected: (Int) -> Unit = { onSubscriptionSelected(it) }
                // -1 when no option is marked as best value
                val bestValueIndex = try {
                    sortedSubscriptions.indexOf(sortedSubscriptions.firstOrNull { GameUtils.isBestValue(it) })
                } catch (e: Throwable) { 0 }
                item { Spacer(modifier = Modifier) }
                // Each row gets the same selection callback and best-value index and decides on
                // its own whether it is selected or badged.
                items(sortedSubscriptions.size) { index ->
                    subscriptionItem(sortedSubscriptions, selectedSubscription, index, onItemSelected, bestValueIndex, localIsFreeTrailGiftSelection)
                }
            }
        }
        // selectedSubscription must be a valid index into a non-empty list, even in reward mode
        // and when the notice is off. The argument is evaluated before showServiceNotice can
        // return early.
        showServiceNotice(localIsFreeTrailGiftSelection, sortedSubscriptions[selectedSubscription], consumeOptions.isNotEmpty())
    }
}

/**
 * Draws one selectable option: a bordered box, an optional best-value badge, a radio icon, the
 * title with its 1-based position raised after it, an optional subtitle and the price with its
 * currency symbol.
 */
@Composable
fun subscriptionItem(
    subscriptions: List<PurchaseOption>,
    selectedSubscription: Int,
    index: Int,
    onSubscriptionSelected: (Int) -> Unit,
    bestValueIndex: Int,
    isFreeTrailGiftSelection: Boolean
) {
    val sub = subscriptions[index]
    // When the title helper yields null, the option's own name is used. If both are null, the
    // title row is left out.
    val displayName = ServiceUtils.getTitle(sub, isFreeTrailGiftSelection)
        ?: subscriptions[index].name
    val isSelected = selectedSubscription == index
    val attributes = subscriptions[index].attributes
    val position = (index + 1).toString()
    val positionLabel = attributes?.let { localizedAttributes(it) }?.let { (index + 1).toString() }
    val currencyCode = attributes?.let { attributeCurrency(it) }
    // A missing currency attribute defaults to EUR. An unrecognised code is shown as the raw code
    // instead of a symbol.
    val currencySymbol = try {
        Currency.getInstance(currencyCode ?: "EUR").symbol
    } catch (e: Throwable) {
        currencyCode
    }
    val textStyle = appTypography().body1.copy(color = appColors().textPrimary, fontSize = 14.sp)
    // Raised, smaller style for the position number after the name
    val positionStyle = SpanStyle(
        fontSize = 8.sp,
        fontFamily = textStyle.fontFamily,
        baselineShift = BaselineShift(0.5f)
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 5.dp)
            .border(
                BorderStroke(
                    1.dp,
                    if (selectedSubscription == index) appColors().accent else appColors().borderColor
                )
            )
            .background(
                if (selectedSubscription == index) appColors().selectedBackground else Color.Transparent
            )
            .clickable(onClick = remember(onSubscriptionSelected, index) { { onSubscriptionSelected(index) } })
    ) {
        Column {
            // When no option is best value, bestValueIndex is -1 and no row shows the badge.
            if (index == bestValueIndex) {
                Text(
                    stringResource(R.string.subscriptionBestValue),
                    color = appColors().textPrimary,
                    fontSize = 8.sp,
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(appColors().accent)
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }

            Row(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The radio icon calls the same selection callback as the whole box, so
                        // tapping either one selects this row.
                        LabeledAction(
                            modifier = Modifier.size(20.dp).padding(end = 8.dp),
                            painter = painterResource(
                                if (isSelected) R.drawable.radio_selected else R.drawable.radio_unselected
                            ),
                            contentDescription = "Select Package button",
                            tint = if (isSelected) appColors().accent else appColors().textPrimary,
                            onClick = remember(onSubscriptionSelected, index) { { onSubscriptionSelected(index) } }
                        )
                        if (displayName != null) {
                            // Every asterisk is removed from the title, so "Premium*" is shown as
                            // "Premium".
                            val title = if (displayName.contains("*")) displayName.replace("*", "") else displayName
                            // The position is index + 1, so the first row shows a raised, smaller
                            // "1" after its title.
                            val positionText = buildAnnotatedString {
                                withStyle(positionStyle) { append(position) }
                            }
                            Row {
                                ExpandableText(text = title, style = textStyle)
                                Text(positionText, style = textStyle)
                            }
                        }
                    }
                    // The subtitle is read from the option's attributes and is drawn, indented
                    // past the radio icon, only when it is non-null.
                    val subtitle = subtitleText(subscriptions[index].attributes)
                    subtitle?.let {
                        Text(
                            it,
                            modifier = Modifier.padding(start = 20.dp),
                            color = appColors().textPrimary,
                            fontSize = 14.sp
                        )
                    }
                }
                val amountText = subscriptions[index].amount.toString()
                val priceSeparator = LocalRemoteConfiguration.current?.priceSeparator ?: "."
                // The dot in the amount's string form is replaced by the configured separator, and
                // the symbol is appended. With separator "," and symbol "€", "4.99" becomes
                // "4,99€".
                val priceFormatted = amountText.replace(".", priceSeparator) + currencySymbol
                Text(
                    priceFormatted,
                    color = appColors().textPrimary,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(end = 12.dp)
                )
            }
        }
    }
}
