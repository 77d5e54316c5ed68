package app.purchase

import android.webkit.URLUtil
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.screens.TermsAndConditionsText
import catalog.model.ArticleModel
import common.OpenUrl
import app.ui.render.appColors
import app.markdown.currentTypography
import common.localizedText
import common.serviceDescription
import content.models.ConsumeOption
import content.models.DisplayKey
import content.models.DisplayKeyType
import content.models.PurchaseOption
import es.vodafone.games.R
import legal.LegalLink
import org.json.JSONArray
import org.json.JSONObject
import app.ui.render.AppTheme
import theme.LocalRegion
import util.isSinglePurchase

@Composable
fun showSubscriptionConfirmDialog(
    sortedSubscriptions: List<PurchaseOption>,
    selectedIndex: Int,
    onConfirmBtnClicked: (PurchaseOption, List<ConsumeOption>, String, ArticleModel?, Boolean, Long) -> Unit,
    consumeOptions: List<ConsumeOption>,
    contentType: String,
    article: ArticleModel?,
    consumeCredit: Boolean,
    subscriptionSelected: (PurchaseOption, String) -> Unit,
    positiveButtonText: String,
) {
    // selectedIndex must be a valid index into sortedSubscriptions, or this throws.
    val subscriptionText = localizedText(sortedSubscriptions[selectedIndex].title)
    val subscription: PurchaseOption? = sortedSubscriptions[selectedIndex]
    val ctaLabel: String? = if (consumeCredit) {
        stringResource(R.string.ftmdPurchaseDialogCreditConsumeCtaLabel)
    } else if (isSinglePurchase(subscription)) {
        stringResource(R.string.ftmdPurchaseDialogSinglePurchaseCtaLabel)
    } else {
        // The CTA label is the display key whose key is SERVICE_CTA followed by the region code
        subscription?.displayKeys?.let { displayKeys ->
            val ctaKey = DisplayKeyType.SERVICE_CTA.value
            val region = LocalRegion.current
            // When the region is null, Kotlin string concatenation makes the key end in the text
            // "null".
            displayKeys.firstOrNull { it.key == ctaKey + region?.code }?.value
        }
    }
    // Falls back to the caller's label when no region-specific CTA display key matches.
    val buttonText = ctaLabel ?: positiveButtonText

    Button(
        onClick = {
            onConfirmBtnClicked(
                sortedSubscriptions[selectedIndex],
                consumeOptions,
                contentType,
                article,
                consumeCredit,
                sortedSubscriptions[selectedIndex].id
            )
            subscriptionSelected(sortedSubscriptions[selectedIndex], subscriptionText)
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(7.dp, 7.dp, 7.dp, 7.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.accent),
        contentPadding = PaddingValues(bottom = 1.dp),
    ) {
        Text(
            text = buttonText,
            style = AppTheme.typography.body1.copy(color = AppTheme.colors.onAccent)
        )
    }
}

@Composable
fun showPurchaseServiceDescription(
    list: List<DisplayKey>,
    subscriptions: List<PurchaseOption> = emptyList(),
    selectedIndex: Int,
    contentType: String,
    showServiceDescription: Boolean = false,
    consumeCredit: Boolean,
    negativeButtonText: String,
    onCancelBtnClicked: () -> Unit,
) {
    // Nothing is drawn, not even the cancel text, unless the content type is empty, GAME or
    // ONLINE_GAME, or the service description is requested.
    if (contentType.isEmpty() || contentType == "GAME" || contentType == "ONLINE_GAME" || showServiceDescription) {
        Column {
            if (showServiceDescription) {
                val descriptionStyle = currentTypography().body1.copy(
                    color = appColors().textPrimary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                // Superscript style for the option number in front of the description
                val numberStyle = SpanStyle(
                    fontSize = 8.sp,
                    fontFamily = descriptionStyle.fontFamily,
                    baselineShift = BaselineShift(0.5f)
                )
                // Throws if selectedIndex is outside subscriptions, including the default empty
                // list when showServiceDescription is true.
                val subscription: PurchaseOption? = subscriptions[selectedIndex]
                var description: String? = if (consumeCredit) {
                    stringResource(R.string.ftmdPurchaseDialogCreditConsumeServiceDescription)
                } else if (isSinglePurchase(subscription)) {
                    stringResource(R.string.ftmdPurchaseDialogSinglePurchaseServiceDescription)
                } else {
                    subscription?.displayKeys?.let { serviceDescription(it) }
                }
                if (description != null) {
                    // Every asterisk is stripped from the description before display.
                    if (description.contains("*")) {
                        description = description.replace("*", "")
                    }
                    val text = buildAnnotatedString {
                        withStyle(numberStyle) {
                            // The superscript number is 1-based: selectedIndex 0 shows "1" in
                            // front of the description.
                            append((selectedIndex + 1).toString())
                        }
                        append(description)
                    }
                    Text(
                        text = text,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        style = currentTypography().body1.copy(
                            color = appColors().textPrimary,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
            // The cancel text uses the accent color only when the service description is shown.
            Text(
                text = negativeButtonText,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 4.dp)
                    .clickable { onCancelBtnClicked() },
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body1.copy(
                    color = if (showServiceDescription) AppTheme.colors.accent else AppTheme.colors.textPrimary
                )
            )
        }
    }
}

@Composable
fun showLinkedText(
    consume: Boolean,
    onLinkClick: (LegalLink) -> Unit,
    links: Map<String, String>,
) {
    // Terms and conditions are shown only when no credit is being consumed.
    if (!consume) {
        TermsAndConditionsText(
            onLinkClick,
            Modifier.padding(vertical = 24.dp),
            links
        )
    }
}

@Composable
fun showJsonRichText(
    text: String = stringResource(R.string.ftmdPurchaseDialogTermsAndCond),
    textAlign: TextAlign = TextAlign.Center,
    linkColor: Color = AppTheme.colors.accent,
) {
    val style = AppTheme.typography.body1.copy(
        color = AppTheme.colors.textPrimary,
        fontSize = 14.sp,
        textAlign = textAlign
    )

    // Text that does not parse as a JSON array leaves jsonArray null and is shown as plain text
    // below.
    var jsonArray: JSONArray? = null
    try {
        jsonArray = JSONArray(text)
    } catch (e: Throwable) { }

    if (jsonArray != null) {
        val annotations = ArrayList<String>()

        // Each element is a JSON object with "text", and with "type" (and "url" for links)
        val annotatedText: AnnotatedString = AnnotatedString.Builder().let { builder ->
            val length = jsonArray.length()
            for (i in 0 until length) {
                val element = jsonArray.get(i)
                val obj = element as? JSONObject

                var currentText = ""
                // Array elements that are not objects add nothing.
                if (obj != null) {
                    if (obj.has("text")) {
                        // "text" and "type" must be JSON strings, or the cast throws.
                        currentText = obj.get("text") as String
                    }
                    // An object without "type" adds nothing, even if it has "text". Each typed
                    // object is preceded by a space, so the result starts with a space.
                    if (obj.has("type")) {
                        builder.append(" ")
                        val t = obj.get("type") as String
                        if (t == LinkKind.LINK.value) {
                            // Link objects must carry a string "url"; org.json's get throws when
                            // the key is missing.
                            val u = obj.get("url") as String
                            // The tag is the link's own text and the item is its URL, so the click
                            // handler can look up each tag it recorded.
                            builder.pushStringAnnotation(currentText, u)
                            annotations.add(currentText)

                            builder.withStyle(
                                SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)
                            ) {
                                append(currentText)
                            }
                            // Closes the annotation, so it spans only the link text.
                            builder.pop()
                        } else {
                            builder.append(currentText)
                        }
                    }
                }
            }
            builder.toAnnotatedString()
        }

        // The clicked URL is held in state so OpenUrl runs in composition rather than inside the
        // click lambda.
        val clickedUrl = remember { mutableStateOf("") }
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = style,
            onClick = { offset ->
                for (tag in annotations) {
                    // Finds an annotation with this tag covering the clicked character. If several
                    // match, the last valid URL wins.
                    val annotation = annotatedText.getStringAnnotations(tag, offset, offset).firstOrNull()
                    if (annotation != null) {
                        val url = annotation.item
                        // Empty or invalid URLs are ignored, so the click opens nothing.
                        if (url.isNotEmpty() && URLUtil.isValidUrl(url)) {
                            clickedUrl.value = annotation.item
                        }
                    }
                }
            }
        )
        // The URL is cleared right after opening, so later recompositions don't open it again.
        if (clickedUrl.value.isNotEmpty()) {
            OpenUrl(clickedUrl.value)
            clickedUrl.value = ""
        }
    } else {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = style
        )
    }
}
