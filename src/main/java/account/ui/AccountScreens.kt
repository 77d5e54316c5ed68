/*
 * Compose screens for the account area that show the user's subscriptions. SubscriptionList reads
 * the subscriptions from a MyAccountState, keeps the active ones, and shows a title and then
 * either a horizontal row of SubscriptionCard items or an empty-state block. Each card works out
 * its size from the screen width, picks a credits or info line and a renewal label, and passes the
 * price to PriceLabel. PriceLabel builds one styled string from the amount, the currency symbol
 * and remote configuration flags. The card and the list pass the same action callback and state
 * down to their children.
 */
package account.ui

import app.ui.margin
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.markdown.ServiceUtils
import content.models.CurrentUserSubscription
import content.models.Attributes as CurrentUserSubscriptionAttr
import es.vodafone.games.R
import app.download2.formatDate
import java.util.Currency
import ui.ColumnScope
import subscription.models.SubscriptionState
import subscription.models.SubscriptionType
import subscription.models.SubscriptionTypePrice
import app.account.MyAccountState
import app.ui.localized as translate
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.render.config
import app.ui.render.layoutMargin
import catalog.model.UIStructure
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
fun SubscriptionCard(
    item: CurrentUserSubscription,
    onAction: ((ColumnScope) -> Unit)? = null,
    state: MyAccountState,
) {
    // The card is half the screen width, truncated to whole dp, and its height cap is 1.3 times
    // that width; a 411 dp screen gives 205 by 266.
    val cardWidth = (LocalConfiguration.current.screenWidthDp / 2f).toInt()
    val cardHeight = (cardWidth * 1.3).toInt()
    val billingCycle = ServiceUtils.getFrequencyText(
        ((item.subscriptionType ?: emptyList<Any>()) as SubscriptionType).billingCycle
    )
    // Only a contingent with a positive amount counts, so zero or negative balances fall through
    // to the attribute info text; the first match is used.
    val contingent = item.contingents.filter { it.amount > 0 }.firstOrNull()
    // A cycle text of "month" gives the suffix "/month", and an empty cycle text gives no suffix
    // at all.
    val periodSuffix = if (billingCycle.isNotEmpty()) "/$billingCycle" else ""
    val validLabel = stringResource(R.string.subscriptionCardValidApp)
    // A null taggedForCancellation is treated like false, so the card shows the automatic-renew
    // label.
    val renewLabel = if (item.taggedForCancellation == true) {
        stringResource(R.string.Unsubscribed)
    } else stringResource(R.string.automaticRenew)

    stringResource(R.string.subscriptionCardUnSubscribedBt)

    // This is null when the type or its attribute map is null. The mapped list feeds both the
    // fallback info text and PriceLabel's currency lookup.
    val attributes =
        item.subscriptionType?.attributes?.map {
            CurrentUserSubscriptionAttr(
                it.key,
                it.value,
            )
        }

    // The placeholder in the resource text is replaced with the balance, so an amount of 3 turns
    // "{amount}" into "3".
    val creditsText = if (contingent != null) {
        stringResource(R.string.creditsLeft).replace("{amount}", contingent.amount.toString())
    } else ServiceUtils.getInfo(attributes)

    // The gradient radius is six times the card width, so the colour change is spread over an area
    // much larger than the card. heightIn caps fillMaxHeight at the computed card height.
    Box(
        Modifier
            .background(
                brush = Brush.radialGradient(
                    listOf(
                        currentTheme().cardGradientStart,
                        currentTheme().cardGradientEnd,
                    ),
                    radius = 6f * cardWidth,
                ),
            )
            .width(cardWidth.dp)
            .heightIn(max = cardHeight.dp)
            .fillMaxHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                Text(
                    "$creditsText",
                    Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = currentTypography().h2.copy(
                        color = currentTheme().cardText,
                        fontSize = 15.sp,
                    ),
                )
                Text(
                    billingCycle,
                    Modifier.fillMaxWidth(),
                    maxLines = 1,
                    style = currentTypography().h1.copy(
                        color = currentTheme().cardText,
                        fontSize = 15.sp,
                    ),
                )
            }
            Divider(
                modifier = Modifier
                    .padding(horizontal = 0.dp)
                    .background(currentTheme().cardText),
                color = currentTheme().cardText,
                thickness = 1.dp,
            )
            // A price set on the subscription itself wins over the type's list price. When both
            // are null, no price row is drawn.
            val price = item.price ?: item.subscriptionType?.price
            if (price != null) {
                PriceLabel(price, attributes, periodSuffix)
            }
            // The validity line appears only when a next renewal date is present. The date is
            // formatted by formatDate with its flag set to true.
            item.nextRenewalDate?.let {
                Text(
                    "$validLabel ${formatDate(it, true)}",
                    Modifier,
                    style = currentTypography().h1.copy(
                        color = currentTheme().cardText,
                        fontSize = 12.sp,
                    ),
                )
            }
            Text(
                renewLabel,
                Modifier,
                style = currentTypography().h1.copy(
                    color = currentTheme().cardText.copy(alpha = 0.8f),
                    fontSize = 12.sp,
                ),
            )
            // Gets the unsubscribe button string id, the caller's action callback and the state,
            // and is marked as highlighted.
            subscriptionCard(
                R.string.subscriptionCardUnSubscribedBt,
                onAction,
                item,
                isHighlighted = true,
                state = state,
            )
        }
    }
}

@Composable
fun SubscriptionList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null,
) {
    // state must be a MyAccountState, because the cast throws for anything else, including the
    // null default. A subscription is kept when either its isActive flag is set or its state is
    // Active.
    val subscriptions = (state as MyAccountState).currentUserSubscription
        .filter { it.isActive || it.state == SubscriptionState.Active }
    val title = translate(structure.data["title"].asString)
    // Items are spaced 16 dp apart only when there are cards. With no cards, the title and the
    // empty-state content stack at the top.
    val arrangement = if (subscriptions.isEmpty()) Arrangement.Top else Arrangement.spacedBy(16.dp)
    // Any failure while reading the config, or a missing key, gives an empty path for the
    // empty-state block.
    val emptySubscriptionPath = runCatching {
        structure.config()?.get("emptySubscriptionPath")?.asString
    }.getOrNull() ?: ""

    Column(
        modifier = modifier
            .margin(structure.layoutMargin())
            .fillMaxWidth(),
        verticalArrangement = arrangement,
    ) {
        Text(
            title,
            Modifier.fillMaxWidth(),
            color = currentTheme().sectionTitle,
            fontSize = 16.sp,
        )
        LazyRow(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No keys are given, so items are tracked by position. LazyRowItems returns the same
            // null content type for every index.
            items(subscriptions.size, null, LazyRowItems(subscriptions)) { index ->
                SubscriptionCard(subscriptions[index], onAction, state)
            }
        }

        // The empty-state block and its divider replace the card row only when the filtered list
        // is empty.
        if (subscriptions.isEmpty()) {
            showNoSubscription(true, onAction, emptySubscriptionPath)
            Divider(
                color = currentTheme().divider,
                thickness = 2.dp,
            )
        }
        // Leaves a fixed 9 dp gap under the section in both the empty and non-empty cases.
        Spacer(Modifier.height(9.dp))
    }
}

@Composable
fun PriceLabel(
    pricePlan: SubscriptionTypePrice,
    attributes: List<CurrentUserSubscriptionAttr>?,
    suffix: String,
) {
    // The whole part is the text before the first dot, and the decimals are cut, not rounded, to
    // two digits. A single digit is padded with a zero, so 12.5 gives "12" and "50", and 9.999
    // gives "9" and "99".
    val whole = pricePlan.amount.toString().substringBefore(".")
    val amount = pricePlan.amount?.toString()?.split(".")?.get(1)?.take(2) ?: ""
    val decimals = if (amount.length < 2) amount + "0" else amount
    // The currency stays on the baseline. The decimals are shifted up by half the font size and
    // drawn at 7 sp, so they look like a superscript.
    val currencyStyle = SpanStyle(fontSize = 10.sp, baselineShift = BaselineShift(0f))
    val decimalsStyle = SpanStyle(fontSize = 7.sp, baselineShift = BaselineShift(0.5f))

    val text = buildAnnotatedString {
        // The currency code comes from the subscription attributes, not from the price object.
        val currencyCode = ServiceUtils.getCurrency(attributes)
        // Falls back to the currency code when it has no known symbol
        val symbol = runCatching {
            Currency.getInstance(currencyCode).symbol
        }.getOrDefault(currencyCode)
        append(whole)
        // A styled price shows the decimals raised and small instead of after a separator
        if (LocalRemoteConfiguration.current?.styledPrice == true) {
            withStyle(decimalsStyle) { append(decimals) }
        } else {
            // The separator defaults to a dot when there is no remote configuration or it sets no
            // separator.
            append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
            append(decimals)
        }
        // The symbol comes after the number and before the period suffix. With a "," separator,
        // 12.5 in EUR for a monthly cycle reads like "12,50€/month".
        withStyle(currencyStyle) { append(symbol) }
        append(suffix)
    }

    Text(
        text,
        Modifier.padding(horizontal = 0.dp),
        style = currentTypography().h1.copy(
            color = currentTheme().cardText,
            fontSize = 15.sp,
        ),
    )
}
