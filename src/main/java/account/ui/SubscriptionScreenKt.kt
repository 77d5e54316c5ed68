/*
 * Renders the account screen's row of past subscriptions as horizontal cards. subscriptionList
 * reads the screen state as MyAccountState and splits its subscriptions into active and inactive
 * sets. It sorts, de-duplicates and trims the inactive set, then draws one subscriptionCard per
 * entry. Each card shows the name, billing frequency, price (built by price), next renewal date
 * and an action row. price's layout depends on the remote configuration read from
 * LocalRemoteConfiguration, so it must run inside a composition that provides it.
 */
package account.ui

import ui.ColumnScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.MyAccountState
import app.download2.formatDate
import app.download2.parseDate
import app.markdown.ServiceUtils.Companion.getCurrency
import app.markdown.ServiceUtils.Companion.getFrequencyText
import app.markdown.ServiceUtils.Companion.getServiceName as getSubscriptionName
import app.ui.localized as localize
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.util.AppUtils
import content.models.Attributes
import content.models.CurrentUserSubscription
import es.vodafone.games.R
import subscription.models.SubscriptionState
import subscription.models.SubscriptionTypePrice
import catalog.model.UIStructure
import java.util.Currency
import app.markdown.currentTheme
import app.markdown.currentTypography

@Composable
fun subscriptionCard(
    subscription: CurrentUserSubscription?,
    content: ((ColumnScope) -> Unit)? = null,
    state: MyAccountState,
    showDivider: Boolean = false,
) {
    val currentTypography = currentTypography()

    // Half the screen width, truncated to whole dp, sets the card width: a 411 dp screen gives
    // 205.5, so 205 dp.
    val screenWidth =
        (LocalConfiguration.current.screenWidthDp / 2.0f).toInt()

    val subscriptionType = subscription?.subscriptionType
    // The !! throws when subscription or its subscriptionType is null, so callers must pass a
    // subscription with a type even though the parameter is nullable.
    val frequencyType = getFrequencyText(subscriptionType!!.billingCycle)

    // The price suffix always uses the month string, while the billing-cycle text from
    // frequencyType is shown on its own line.
    val frequencyText = stringResource(R.string.month)
    val subscriptionCardInvalidApp = stringResource(R.string.subscriptionCardInvalidApp)
    val subscriptionCardInvalidRenewBt = stringResource(id = R.string.subscriptionCardInvalidRenewBt)

    // The type's attributes are copied into Attributes objects; the list is null when the type has
    // none. It feeds both the name lookup and the currency lookup in price.
    val attributes = subscription?.subscriptionType?.attributes?.map {
        Attributes(
            key = it.key,
            value = it.value
        )
    }

    Box(
        modifier = androidx.compose.ui.Modifier
            .border(1.dp, currentTheme().primary.copy(alpha = 0.16f), RoundedCornerShape(4.dp))
            .width(screenWidth.dp)
    ) {
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Column(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                Text(
                    getSubscriptionName(attributes).toString(),
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = currentTypography.h2.copy(
                        color = currentTheme().primary,
                        fontSize = 15.sp
                    )
                )

                Text(
                    text = "${frequencyType}",
                    modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                    maxLines = 1,
                    style = currentTypography.h4.copy(
                        color = currentTheme().primary,
                        fontSize = 15.sp
                    )
                )
            }

            // Only the list decides this, for its last card and only when there are no active
            // subscriptions.
            if (showDivider) Divider(
                modifier = Modifier.padding().background(currentTheme().primary),
                color = currentTheme().primary,
                thickness = 1.dp
            )

            (subscription?.price ?: subscription?.subscriptionType?.price)?.let {
                // The subscription's own price wins over the type's price; when both are null no
                // price row is drawn.
                price(it, attributes, "/$frequencyText")
            }

            // The renewal line appears only when a next renewal date exists.
            subscription?.nextRenewalDate?.let {
                Text(
                    "$subscriptionCardInvalidApp ${formatDate(it, true)}",
                    modifier = Modifier,
                    style = currentTypography.h4.copy(color = currentTheme().secondary)
                )
            }

            subscriptionCard(
                labelRes = R.string.subscriptionCardInvalidRenewBt,
                onAction = content,
                item = subscription!!,
                isHighlighted = false,
                state = state,
            )
        }
    }
}

@Composable
fun subscriptionList(
    structure: UIStructure,
    modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier,
    state: Any? = null,
    content: ((ColumnScope) -> Unit)? = null,
) {

    // state must be a MyAccountState; the cast throws on anything else, including the default
    // null.
    val currentState = (state as MyAccountState)

    val title = structure.data["title"].asString
    val subscriptionsTitle = localize(title)

    // These two filters can overlap: an item with isActive true and state Cancelled lands in both
    // lists.
    val activeSubscriptions = currentState.currentUserSubscription.filter {
        it.isActive || it.state == SubscriptionState.Active
    }

    // Passing b before a reverses the order compareNullsFirst gives, so later renewal dates come
    // first. distinctBy keeps the first item per typeId after sorting, and take(5) caps the row.
    // For example, seven inactive items whose typeIds cover four types give four cards.
    val inactiveSubscriptions = currentState.currentUserSubscription.filter {
        !it.isActive || it.state == SubscriptionState.Cancelled
    }.sortedWith { a, b ->
        AppUtils.compareNullsFirst(
            b.nextRenewalDate?.let { it.parseDate(null) },
            a.nextRenewalDate?.let { it.parseDate(null) }
        )
    }
        .distinctBy { it.typeId }
        .take(5)

    // With no inactive subscriptions nothing is drawn, not even the title, whether or not active
    // ones exist.
    if (inactiveSubscriptions.isEmpty()) return

    Box {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = subscriptionsTitle,
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                style = currentTypography().h2.copy(
                    color = currentTheme().primary
                )
            )
            LazyRow(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // SubscriptionItemKey returns null for every index, so all cards share one content
                // type. No key is given, so items are keyed by position.
                items(inactiveSubscriptions.size, contentType = SubscriptionItemKey(inactiveSubscriptions)) {
                    val item = inactiveSubscriptions[it]
                    // The divider goes only on the last card, and only when the active list is
                    // empty.
                    subscriptionCard(
                        subscription = item,
                        content = content,
                        state = state,
                        showDivider = it == inactiveSubscriptions.lastIndex && activeSubscriptions.isEmpty(),
                    )
                }
            }
            Spacer(Modifier.height(9.dp))
        }
    }
}


@Composable
fun price(
    price: SubscriptionTypePrice,
    attributes: List<Attributes>?,
    frequencyText: String,
) {
    // The integer part is the text before the first dot: 4.99 gives "4".
    val integerPart = price.amount.toString().substringBefore(".")
    // The decimals are cut to two digits, not rounded, and padded with a single zero. So 4.999
    // gives "99", 5.5 gives "50" and 5.0 gives "00".
    val decimalPart = (price.amount?.toString()?.split(".")?.get(1)?.take(2) ?: "")
        .let { if (it.length < 2) it + "0" else it }

    val priceText = buildAnnotatedString {
        // styleEntero is applied to the currency symbol; styleDecimal shrinks the decimals and
        // raises them by half the baseline.
        val styleEntero = SpanStyle(fontSize = 10.sp, baselineShift = BaselineShift(0f))
        val styleDecimal = SpanStyle(fontSize = 7.sp, baselineShift = BaselineShift(0.5f))
        val currency = getCurrency(attributes)
        // Si el código no es una moneda válida se muestra tal cual
        val currencySymbol = try {
            // Currency.getInstance throws for codes it does not know. symbol uses the default
            // locale, so "EUR" may show as "€" or as "EUR".
            Currency.getInstance(currency).symbol
        } catch (_: Throwable) {
            currency
        }

        append(integerPart)

        val remoteConfiguration = LocalRemoteConfiguration.current

        // With styledPrice the decimals follow the integer with no separator, small and raised:
        // "4", then "99", then "€/month". Otherwise the result is "4.99€/month", or "4,99€/month"
        // when the remote separator is ",".
        if (remoteConfiguration?.styledPrice == true) {
            pushStyle(styleDecimal)
            append(decimalPart)
            pop()
        } else {
            val priceSeparator = remoteConfiguration?.priceSeparator ?: "."
            append(priceSeparator)
            append(decimalPart)
        }

        pushStyle(styleEntero)
        append(currencySymbol)
        pop()

        append(frequencyText)
    }
    // The h2 style at 15 sp is the base size; the spans above override it for the decimals and the
    // symbol.
    Text(
        text = priceText,
        modifier = Modifier.padding(),
        style = currentTypography().h2.copy(
            color = currentTheme().primary,
            fontSize = 15.sp
        )
    )
}
