/*
 * Renders one subscription's action label and turns a tap into either a cancellation or a
 * subscription start. It reads the subscription's attributes once and uses them for three things:
 * the currency of the displayed price, the cancellation link, and the description passed to
 * StartSubscriptionAction. isActiveStatus controls the label text and whether the card can be
 * clicked at all. Its colour depends on isActiveStatus and isHighlighted. Results leave only
 * through onAction or an external view intent.
 */
package account.ui

import ui.ColumnScope
import actions.CancelSubscriptionAction
import actions.ScrollTopAction
import actions.StartSubscriptionAction
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.MyAccountState
import app.download2.findConfigValue
import app.game.isShop
import app.loading.ThrottledAction
import app.markdown.ServiceUtils
import app.ui.render.CompositionLocals
import content.models.Attributes
import content.models.CurrentUserSubscription
import content.models.DisplayKey
import es.vodafone.games.R
import subscription.models.SubscriptionState
import java.util.Currency

/**
 * Clickable label that either unsubscribes from [item] or starts a subscription to it.
 */
@Composable
fun subscriptionCard(
    labelRes: Int,
    onAction: ((ColumnScope) -> Unit)? = null,
    item: CurrentUserSubscription,
    isProcessing: Boolean = false,
    isDisabled: Boolean = false,
    isHighlighted: Boolean,
    state: MyAccountState,
) {
    // A missing id becomes 0L, so CancelSubscriptionAction still receives a number.
    val idSubscription = item.id?.toLong() ?: 0L
    // A missing typeId becomes Long.MIN_VALUE, and that value is what StartSubscriptionAction
    // receives as its code.
    val code = item.typeId?.toLong() ?: Long.MIN_VALUE
    val frequencyText =
        ServiceUtils.getFrequencyText(item.subscriptionType?.billingCycle, false)
    val description =
        "${item.subscriptionType?.name} $frequencyText"
    val attributes = item.subscriptionType?.attributes?.map {
        Attributes(
            it.key,
            it.value
        )
    }
    // Stays null when the item has no price, and the start action then gets an empty string. For
    // example, code "EUR" with amount 4.99 and separator "," gives the EUR symbol followed by
    // "4,99".
    val price = item.price?.let { price ->
        val currency =
            ServiceUtils.getCurrency(attributes).let { currency ->
                runCatching {
                    // Currency.getInstance throws for a code that is not ISO 4217, and then the
                    // raw attribute text is shown instead.
                    Currency.getInstance(currency).symbol
                }.getOrElse {
                    currency
                }
            }
        currency + price.amount?.toString()?.let { amount ->
            val separator =
                CompositionLocals.LocalRemoteConfiguration.current?.priceSeparator ?: "."
            amount.replace(".", separator)
        }
    }

    // An Active item that is tagged for cancellation, by flag or by subState, is inactive. In
    // every state, isProcessing or isDisabled also makes it inactive.
    val isActiveStatus =
        when (item.state) {
            SubscriptionState.Active ->
                !((item.taggedForCancellation ?: false) || (item.subState == SubscriptionState.TaggedForCancellation) || isProcessing || isDisabled)
            else ->
                !(isProcessing || isDisabled)
        }
    val context = LocalContext.current
    val text =
        if (isActiveStatus) {
            stringResource(labelRes)
        } else {
            ""
        }

    // Active cards use the highlight or action colour. Inactive cards use the secondary colour, or
    // the highlight colour at 30% alpha when highlighted.
    val textColor: Color =
        when {
            isActiveStatus && isHighlighted -> CompositionLocals.LocalColorPalette.current.highlightText
            isActiveStatus && !isHighlighted -> CompositionLocals.LocalColorPalette.current.actionText
            !isHighlighted -> CompositionLocals.LocalColorPalette.current.secondaryText
            else -> CompositionLocals.LocalColorPalette.current.highlightText.copy(alpha = 0.3f)
        }

    // Unsubscribe mode depends only on the label resource passed in, not on the item's state.
    val onUnsubscribe =
        labelRes == R.string.subscriptionCardUnSubscribedBt
    val scrollState = CompositionLocals.LocalTypography.current

    Box(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .clickable(
                enabled = isActiveStatus,
                onClick = ThrottledAction {
                    if (onUnsubscribe) {
                        // Looks up the attribute whose key equals DisplayKey.CANCEL_URL's value.
                        val url =
                            attributes
                                ?.find { it.key == DisplayKey.CANCEL_URL.value }
                                ?.value

                        // When a cancel URL exists, it is opened with an ACTION_VIEW intent and no
                        // action is dispatched. Otherwise cancellation goes through onAction.
                        if (url != null) {
                            val intent =
                                Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            context.startActivity(intent)
                        } else {
                            onAction?.invoke(CancelSubscriptionAction(idSubscription))
                        }
                    } else {
                        onAction?.invoke(
                            if (state.configStructure?.isShop(context) == true) {
                                ScrollTopAction()
                            } else {
                                StartSubscriptionAction(
                                    code,
                                    findConfigValue(
                                        state.configStructure,
                                        "silentSubscription",
                                        "popups",
                                        false
                                    ).toBoolean(),
                                    description,
                                    price.orEmpty(),
                                    frequencyText
                                )
                            }
                        )
                    }
                })
    ) {
        Text(
            text,
            style = scrollState.h2.copy(
                color = textColor,
                fontSize = 17.sp
            )
        )
    }
}
