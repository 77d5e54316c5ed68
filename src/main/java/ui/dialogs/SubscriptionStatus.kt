/*
 * Builds and shows the result dialog that follows a subscription, purchase, track consumption or
 * voucher redemption. The composable first turns the ResultStatus into a DialogState: an icon, a
 * title, a description and button labels. For GenericERROR the choice also depends on errorCode.
 * Each case logs an analytics event as it is chosen. The state is then rendered through
 * alertDialog, whose close icon, confirm button and optional secondary button call the three
 * callbacks.
 */
package ui.dialogs

import app.ui.support.SharedUtils.getPublicationsProvider
import app.ui.support.SharedUtils.logAnalyticsEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.ResultStatus
import app.ui.components.ButtonsOrientation
import app.ui.compose.alertDialog
import content.models.ContentType
import content.models.DistinctContingent
import es.vodafone.games.R
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography

/**
 * The caller gets the outcome back only through the callbacks. The close icon calls
 * onCancelBtnClicked, the main button calls onConfirmBtnClicked and the secondary button calls
 * onGoToPurchaseClicked. subscriptionName, subscriptionPrice, subscriptionDuration, contingents
 * and errorCode only shape the text and the logged events.
 */
@Composable
fun showSubscriptionStatus(
    title: String? = stringResource(id = R.string.enjoy),
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    onGoToPurchaseClicked: () -> Unit,
    status: ResultStatus,
    contingents: List<DistinctContingent>? = null,
    subscriptionName: String = "",
    errorCode: String? = null,
    subscriptionDuration: String = "",
    subscriptionPrice: String?,
) {

    // A cancelled flow is only logged, no dialog is shown
    if (status == ResultStatus.Cancelled) {
        // The tag is looked up by the enum's name, so it is "Cancelled". The return comes before
        // any string resource is read or any dialog is composed.
        logAnalyticsEvent(getPublicationsProvider().fetchTag(status.name))
        return
    }
    // Both labels are resolved once. SuccessPurchase and SuccessConsumeTrack both use them as the
    // confirm label and the secondary label.
    val downloadAll = stringResource(id = R.string.downloadNow)
    val goToPurchases = stringResource(id = R.string.goToPurchase)

    // The when is used as an expression with no else, so it must cover every ResultStatus case.
    // Adding a status therefore forces a new branch here.
    val statusState = when (status) {
        ResultStatus.Success -> {
            // The three success branches log the same event, built from the plan name and the
            // possibly null price.
            logAnalyticsEvent(getPublicationsProvider().changeEmail(subscriptionName, subscriptionPrice))
            // The placeholder is matched literally, including the curly quotes and the trailing "
            // plan". For example, with subscriptionName "Premium", the text “Sub_Plan_Name” plan
            // becomes Premium. If the resource does not contain that exact sequence, the
            // description is shown unchanged.
            DialogState(R.drawable.status_subscription_success, stringResource(id = R.string.successTitle), stringResource(id = R.string.successDescription).replace("\u201cSub_Plan_Name\u201d plan", subscriptionName), stringResource(id = R.string.enjoyBtn))
        }
        ResultStatus.SuccessPurchase -> {
            logAnalyticsEvent(getPublicationsProvider().changeEmail(subscriptionName, subscriptionPrice))
            // Every occurrence of "purchased_article" in the description is swapped for
            // subscriptionName.
            DialogState(R.drawable.status_subscription_success, stringResource(id = R.string.successPurchaseTitle), stringResource(id = R.string.successPurchaseDesc).replace("purchased_article", subscriptionName), downloadAll, goToPurchases)
        }
        ResultStatus.SuccessConsumeTrack -> {
            logAnalyticsEvent(getPublicationsProvider().changeEmail(subscriptionName, subscriptionPrice))
            // The count comes from the first contingent whose type is Track. A null list, or no
            // Track entry, gives 0.
            val count = contingents?.find { it.contentType == ContentType.Track }?.amount ?: 0
            // A positive count selects the amount text, and every "amount" in it becomes the count
            // with a leading space. For example, 3 turns "amount" into " 3". A count of zero or
            // below selects the empty-contingent text instead.
            val desc = if (count > 0) (stringResource(id = R.string.purchaseStatusDialogAmount).replace("amount", " $count")) else (stringResource(id = R.string.purchaseStatusDialogEmpty))
            DialogState(R.drawable.status_subscription_success, stringResource(id = R.string.successPurchaseTitle), desc, downloadAll, goToPurchases)
        }
        ResultStatus.SuccessRedeem -> {
            // Redemption logs a downloads event rather than the plan and price event used by the
            // other successes.
            logAnalyticsEvent(getPublicationsProvider().fetchDownloads())
            DialogState(R.drawable.status_subscription_success, stringResource(id = R.string.successRedeemTitle), stringResource(id = R.string.successRedeemDesc), stringResource(id = R.string.successRedeemAction))
        }
        ResultStatus.GenericERROR -> {
            // The error code picks the text. A null code, or any code not listed, falls through to
            // the generic error branch.
            when (errorCode) {
                "VOUCHER_EXPIRED" -> {
                    // The voucher codes log through fetchByName, while USER_ALREADY_SUBSCRIBED,
                    // INSUFFICIENT_BALANCE and the fallback branch log through fetchTag.
                    logAnalyticsEvent(getPublicationsProvider().fetchByName(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.redeemVoucherExpiredTitle), stringResource(id = R.string.redeemVoucherExpiredDescription), stringResource(id = R.string.goBack))
                }

                "VOUCHER_ALREADY_USED" -> {
                    logAnalyticsEvent(getPublicationsProvider().fetchByName(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.redeemVoucherUsedTitle), stringResource(id = R.string.redeemVoucherUsedDescription), stringResource(id = R.string.goBack))
                }

                "VOUCHER_NOT_FOUND_FOR_CODE" -> {
                    logAnalyticsEvent(getPublicationsProvider().fetchByName(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.redeemVoucherNotValidTitle), stringResource(id = R.string.redeemVoucherNotValidDescription), stringResource(id = R.string.goBack))
                }

                "USER_ALREADY_SUBSCRIBED" -> {
                    logAnalyticsEvent(getPublicationsProvider().fetchTag(errorCode))
                    // "{type}" is filled with subscriptionDuration, and "{category}" is always
                    // replaced with nothing.
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.alreadySubscribedTitle), stringResource(id = R.string.alreadySubscriptionDes).replace("{type}", subscriptionDuration).replace("{category}", ""), stringResource(id = R.string.explore))
                }

                "VOUCHER_USED_UP" -> {
                    logAnalyticsEvent(getPublicationsProvider().fetchByName(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.redeemVoucherUsedUpTitle), stringResource(id = R.string.redeemVoucherUsedUpDescription), stringResource(id = R.string.goBack))
                }

                "INSUFFICIENT_BALANCE" -> {
                    logAnalyticsEvent(getPublicationsProvider().fetchTag(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.insufficentBalanceTitle), stringResource(id = R.string.insufficentBalanceDescription), stringResource(id = R.string.goBack))
                }

                else -> {
                    // The fallback logs whatever errorCode was passed, including null.
                    logAnalyticsEvent(getPublicationsProvider().fetchTag(errorCode))
                    DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.genricErrorTitle), stringResource(id = R.string.genricErrorDescription), stringResource(id = R.string.goBack))
                }
            }
        }

        ResultStatus.Cancelled -> DialogState(R.drawable.status_subscription_fail, stringResource(id = R.string.genricErrorTitle), stringResource(id = R.string.genricErrorDescription), stringResource(id = R.string.cancel))
    }

    // onDismissRequest does nothing, so the dialog stays up until one of the buttons invokes its
    // callback. The caller has to remove it from composition in those callbacks.
    alertDialog(
        onDismissRequest = {},
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 24.dp),
        title = {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The close icon is right-aligned above the content and reports a cancel, not a
                // confirm.
                IconButton(
                    onClick = { onCancelBtnClicked() },
                    modifier = Modifier.align(Alignment.End).size(30.dp)
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Every branch above passes a drawable, but the null check still guards
                    // painterResource, which needs a non-null id.
                    statusState.icon?.let {
                        Image(
                            painter = painterResource(id = statusState.icon),
                            contentDescription = "Dark Icon",
                            modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp)
                        )
                    }
                    // The title is drawn at 16sp when an icon sits above it and at 20sp when there
                    // is none.
                    Text(
                        statusState.title,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                        style = LocalTypography.current.h1.copy(
                            color = LocalColorPalette.current.dialogTitle,
                            fontSize = if (statusState.icon != null) 16.sp else 20.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        },
        text = {
            Text(
                statusState.description,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                style = LocalTypography.current.h4.copy(
                    color = LocalColorPalette.current.dialogDescription,
                    textAlign = TextAlign.Center
                )
            )
        },
        confirmButton = {
            Button(
                onClick = { onConfirmBtnClicked() },
                modifier = Modifier.fillMaxWidth().height(34.dp),
                shape = RoundedCornerShape(7.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.primaryButton),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // The main label comes from the chosen case, for example the download text after a
                // purchase or the go-back text after a voucher error.
                Text(statusState.buttonTitle)
            }
        },
        dismissButton = {
            // The secondary button is only shown when it has a title
            if (statusState.negativeButtonTitle.isNotEmpty()) {
                // The secondary button always calls onGoToPurchaseClicked, whatever its label
                // says. An empty negativeButtonTitle hides it altogether.
                TextButton(
                    onClick = { onGoToPurchaseClicked() },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(statusState.negativeButtonTitle)
                }
            }
        },
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogContent,
    )
}
