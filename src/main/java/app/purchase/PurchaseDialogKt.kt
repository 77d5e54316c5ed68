/*
 * Composes the purchase dialog for an article from its subscription and consume options. Options
 * are sorted, a title and subtitle are resolved from arguments, article fields or option
 * attributes, and a remembered selection index starts on the best-value option. That index is read
 * by the title, list, confirm and dismiss slots of alertDialog. isSubscriptionSelected switches
 * the title layout and whether the close bar appears.
 */
package app.purchase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.game.GameUtils
import ui.ColumnScope
import app.markdown.ServiceUtils
import app.ui.render.CompositionLocals
import app.ui.compose.Orientation
import app.ui.compose.alertDialog
import catalog.model.ArticleModel
import content.models.ConsumeOption
import content.models.DisplayKey
import content.models.PurchaseOption
import es.vodafone.games.R

@Composable
fun showPurchaseDialog(
    article: ArticleModel?,
    subscriptions: List<PurchaseOption>,
    consumeOptions: List<ConsumeOption>,
    onConfirmBtnClicked: (
        purchaseOption: PurchaseOption,
        consumeOptions: List<ConsumeOption>,
        transactionType: String,
        article: ArticleModel?,
        isSubscription: Boolean,
        index: Long?
    ) -> Unit,

    onCancelBtnClicked: () -> Unit,

    attributes: Map<String, String>? = null,
    content: ((ColumnScope) -> Unit)? = null,
    title: String?,
    subtitle: String?,

    positiveButtonText: String,
    negativeButtonText: String,

    isSubscriptionSelected: Boolean = false,

    subscriptionSelected: (
        purchaseOption: PurchaseOption?,
        transactionType: String
    ) -> Unit

) {
    // With no subscription option to offer, the cancel callback runs at once and no dialog is composed.
    if (subscriptions.isEmpty()) {
        onCancelBtnClicked()
        return
    }

    // Options without a sort order go last
    val subscriptionOptions = subscriptions.sortedWith(
        compareBy<PurchaseOption> { GameUtils.getSortOrder(it) == null }
            .thenBy { GameUtils.getSortOrder(it) }
    )

    // A missing article or type, or an exception while reading it, gives an empty string.
    val articleType = runCatching { article?.type ?: "" }.getOrDefault("")

    // An explicit title always wins; otherwise the unselected mode fills the resource template,
    // replacing {name} in any letter case with a space and the first sorted option's service
    // title.
    val dialogTitle = title ?: if (!isSubscriptionSelected) {
        stringResource(R.string.purchaseDialogTitle).replace(
            "{name}",
            " ${subscriptionOptions.firstOrNull()?.let { ServiceUtils.getTitle(it) }}",
            ignoreCase = true
        )
    } else {
        // In the selected mode the title depends on the article type, and a null article leaves it
        // null.
        when (article?.type) {
            null -> null
            // Game articles take the service title for the current language from the first option
            "ONLINE_GAME", "GAME", "CLOUD_GAME" ->
                subscriptionOptions.firstOrNull()?.attributes?.let { optionAttributes ->
                    val key = DisplayKey.SERVICE_TITLE.value
                    val language = CompositionLocals.LocalRemoteConfiguration.current
                    // The key is the service-title key followed directly by the configured country
                    // code; the first attribute with exactly that key gives the title, and no
                    // match gives null.
                    optionAttributes.find { it.key == "$key${language?.countryCode}" }?.value
                }
            else -> runCatching {
                article?.title
                    ?: subscriptionOptions.firstOrNull()?.let { ServiceUtils.getTitle(it) }
            }.getOrNull()
        }
    }

    // Without an explicit subtitle, the article's image URL is what the selected-mode title
    // receives.
    val dialogSubtitle = subtitle ?: runCatching { article?.imageUrl }.getOrNull()

    val multipleProducts = subscriptionOptions.size == 1 || consumeOptions.size == 1

    // The first sorted option flagged as best value becomes the initial selection; null if none is
    // flagged or the check throws.
    val highlightedProduct = runCatching { subscriptionOptions.find { GameUtils.isBestValue(it) } }.getOrNull()

    // remember has no keys, so the start index is computed only on first composition: a best-value
    // option at sorted position 2 starts the selection at 2, and with none it starts at 0. The
    // index counts positions in subscriptionOptions as sorted.
    val (selectedNameProduct, setSelectedNameProduct) = remember {
        mutableStateOf(highlightedProduct?.let { subscriptionOptions.indexOf(it) } ?: 0) // Store the index
    }

    // Missing credits for the article type count as zero, so this is true only for a positive
    // count.
    val hasPurchases = (CompositionLocals.LocalCredits.current[article?.type] ?: 0) > 0

    // Feeds the unselected-mode description and the dismiss slot, and changes whenever the
    // selection index does.
    val selectedAttributes = subscriptionOptions[selectedNameProduct].attributes

    val dialogModifier = Modifier
        .fillMaxWidth(0.9f)
        .padding(12.dp, 16.dp, 12.dp, 16.dp)
    // Turning off the platform default width lets the 90% width modifier above size the dialog.
    val dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
    val backgroundColor = CompositionLocals.LocalColorPalette.current.dialogBackground
    val contentColor = CompositionLocals.LocalColorPalette.current.dialogContent

    // subscriptionList gets the selection setter, so a new selection there recomposes the title,
    // description, confirm and dismiss content for that option; dismissing the dialog runs the
    // cancel callback.
    alertDialog(
        onDismissRequest = { onCancelBtnClicked() },
        modifier = dialogModifier,
        icon = {
            if (isSubscriptionSelected) {
                showCloseBar(onCancelBtnClicked)
            }
        },
        title = {
            if (isSubscriptionSelected) {
                showPurchaseDialog(
                    dialogTitle,
                    dialogSubtitle,
                    articleType,
                    subscriptionOptions,
                    subscriptionOptions[selectedNameProduct],
                    multipleProducts,
                    hasPurchases
                )
            } else {
                showPurchaseScreen(
                    multipleProducts,
                    ServiceUtils.getDescription(selectedAttributes),
                    dialogTitle,
                    articleType,
                    article,
                    onCancelBtnClicked
                )
            }
        },
        text = {
            subscriptionList(
                multipleProducts,
                subscriptionOptions,
                consumeOptions,
                selectedNameProduct,
                articleType,
                isSubscriptionSelected,
                setSelectedNameProduct
            )
        },
        content = {
            showLinkedText(isSubscriptionSelected, content, attributes)
        },
        confirmButton = {
            showSubscriptionConfirmDialog(
                subscriptionOptions,
                selectedNameProduct,
                onConfirmBtnClicked,
                consumeOptions,
                articleType,
                article,
                multipleProducts,
                subscriptionSelected,
                positiveButtonText
            )
        },
        dismissButton = {
            showPurchaseServiceDescription(
                selectedAttributes,
                subscriptionOptions,
                selectedNameProduct,
                articleType,
                isSubscriptionSelected,
                hasPurchases,
                negativeButtonText,
                onCancelBtnClicked
            )
        },
        buttonsOrientation = Orientation.VERTICAL,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        properties = dialogProperties
    )
}
