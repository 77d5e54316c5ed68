/*
 * Shows a promo dialog built from an article's data map: a title, a visual card, a description and
 * a one-line portal URL with a copy button, then a full-width cancel button. PromoCardScreen reads
 * the strings and the card JSON from the article, then picks one of three visuals: CardBackground
 * when the article's status holds an image URL, otherwise SubscriptionPlanCard when a plan model
 * is given, otherwise CardPanel fed with the parsed card map. CardPanel resolves drawables by
 * name. The other two load remote images through Coil, after sizing the URL with resizeImageUrl
 * from the screen width. Both dismissing the dialog and pressing the cancel button call
 * onCancelBtnClicked.
 */
package ui.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import catalog.model.SubscriptionPlanModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import app.domain.ArticleDto as Article
import es.vodafone.games.R
import ui.ColumnScope
import java.util.Currency
import localization.localized
import localization.localizedString
import app.ui.compose.alertDialog
import app.ui.components.ButtonsOrientation
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.CompositionLocals.LocalRemoteConfiguration
import app.ui.render.AppTheme
import app.download2.getDrawableId
import com.google.gson.Gson
import util.resizeImageUrl
import androidx.compose.ui.res.stringResource

/**
 * Each text value comes from content.data through toString, so a missing key or a null content
 * yields the text "null" before localized() runs. onEvent, onTextCopied and the localized copy
 * message are only handed on to CopyTextAction, together with the URL and the context.
 */
@Composable
fun PromoCardScreen(
    content: Article?,
    subscriptionPlanModel: SubscriptionPlanModel? = null,
    onEvent: ((ColumnScope) -> Unit)? = null,
    onCancelBtnClicked: () -> Unit,
    onTextCopied: () -> Unit,
) {
    val context = LocalContext.current
    val metadata = content?.data
    val title = metadata?.get("title").toString().localized()
    val subtitle = metadata?.get("description").toString().localized()
    val portalUrl = metadata?.get("portalUrl").toString()
    val jsonCard = metadata?.get("card")?.toString()
    // Any exception thrown while reading "imageUrl" from the status is swallowed and treated as no
    // image, so the dialog falls back to the card branches.
    val bgUrl = runCatching { content?.status?.get("imageUrl") }.getOrNull()
    // The card JSON is only parsed when there is no background image
    @Suppress("UNCHECKED_CAST")
    val card: Map<String, Any?>? =
        if (bgUrl != null) emptyMap() else Gson().fromJson(jsonCard, Map::class.java) as Map<String, Any?>?

    val msgCopied = localizedString(stringResource(R.string.copyMsg))
    // The dismiss slot holds the only Button built here. That button and onDismissRequest both
    // route to onCancelBtnClicked, so closing from outside the dialog and pressing the button have
    // the same effect.
    alertDialog(
        onDismissRequest = { onCancelBtnClicked() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = title, color = AppTheme.colors.titleText, fontSize = 16.sp)

                // A background image wins over everything, then the plan model, then the card
                // JSON. The card map is empty whenever bgUrl is non-null, but it is never read on
                // that path.
                if (bgUrl != null) {
                    CardBackground(bgUrl)
                } else {
                    // SubscriptionPlanCard returns Unit, so the let result is non-null whenever a
                    // plan is given. The elvis therefore reaches CardPanel only when
                    // subscriptionPlanModel is null, and on that path card holds the Gson result.
                    subscriptionPlanModel?.let { SubscriptionPlanCard(it) } ?: CardPanel(card!!)
                }

                Text(text = subtitle, color = AppTheme.colors.bodyText, fontSize = 16.sp)

                // The field is 40dp high and the row inside pads 9.5dp top and bottom, leaving 40
                // - 19 = 21dp of height for the row's content.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .border(1.dp, AppTheme.colors.inputBackground, RoundedCornerShape(2.dp))
                        .background(AppTheme.colors.inputBackground)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, top = 9.5.dp, end = 12.dp, bottom = 9.5.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // weight(1f) gives the URL all the width left after the 24dp icon and the
                        // 4dp gap. A long URL is cut to one line with an ellipsis instead of
                        // pushing the icon out.
                        Text(
                            text = portalUrl,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors.bodyText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // The click handler is built by CopyTextAction from the URL, the context,
                        // both callbacks and the copied message, rather than as an inline lambda.
                        IconButton(
                            onClick = CopyTextAction(portalUrl, context, onTextCopied, onEvent, msgCopied),
                            modifier = Modifier
                                .width(24.dp)
                                .height(24.dp),
                            content = copyIcon,
                        )
                    }
                }
            }
        },
        confirmButton = placeholder,
        dismissButton = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 24dp spacer repeats the 24dp spacing used between the content items, so the
                // button sits at the same distance below them.
                Spacer(modifier = Modifier.height(24.dp))
                // defaultMinSize keeps the button at least 34dp tall, while wrapContentHeight lets
                // it grow for larger text. A null elevation drops the shadow.
                Button(
                    onClick = { onCancelBtnClicked() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(backgroundColor = LocalColorPalette.current.buttonBackground),
                    contentPadding = PaddingValues(bottom = 1.dp),
                    content = cancelButton,
                )
            }
        },
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        backgroundColor = LocalColorPalette.current.dialogBackground,
        contentColor = LocalColorPalette.current.dialogContent,
    )
}

/**
 * Builds a fixed 220dp card from the parsed JSON map: a stretched background drawable, a 50dp
 * icon, and a bold title and subtitle. It reads the keys "title", "subTitle", "icon" and
 * "background". A missing title or subtitle becomes the text "null", because the nullable result
 * is converted again with toString().
 */
@Composable
fun CardPanel(cardData: Map<String, Any?>) {
    val context = LocalContext.current
    val title = cardData["title"]?.toString().toString().localized()
    val subtitle = cardData["subTitle"]?.toString().toString().localized()
    val icon = cardData["icon"]?.toString() ?: ""
    val background = cardData["background"]?.toString() ?: ""
    // Drawables are looked up by resource name, so a missing "icon" or "background" key is looked
    // up as an empty name. A result of -1 marks a name that was not found, which the background
    // fallback below relies on.
    val iconRes = getDrawableId(context, icon)
    val backgroundRes = getDrawableId(context, background)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp)
            .border(1.dp, LocalColorPalette.current.cardBorder, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // Falls back to the default card background when the named drawable is missing
        Image(
            painter = painterResource(if (backgroundRes == -1) R.drawable.plan_card_bg else backgroundRes),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(2.dp)),
            contentScale = ContentScale.FillBounds,
        )
        // The column is drawn after the image, so inside the Box it sits on top of the background
        // and is centred by contentAlignment.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(50.dp),
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorPalette.current.primaryText,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(14.dp))
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = LocalColorPalette.current.secondary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Draws a 200dp plan card: a remote banner behind everything, an optional discount tag in the
 * top-left corner, and a centred column with the icon and title, the plan name and the formatted
 * price. Every text part of the plan is skipped when null, except the price, which is always shown
 * and falls back to defaults.
 */
@Composable
fun SubscriptionPlanCard(subscriptionPlanModel: SubscriptionPlanModel) {
    val periodStyle = SpanStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, baselineShift = BaselineShift(0f))
    val decimalsStyle = SpanStyle(fontSize = 14.sp, baselineShift = BaselineShift(0.5f))
    // The icon is requested at one ninth of the screen width in pixels. On a 360dp screen at
    // density 3 that is 360 / 9 = 40dp, rounded to 120px, even though the icon is displayed at
    // 24dp.
    val iconSize = with(LocalDensity.current) { (LocalConfiguration.current.screenWidthDp / 9).dp.roundToPx() }
    val iconUrl = subscriptionPlanModel.icon?.let { resizeImageUrl(it, iconSize, iconSize, "png") }
    // The banner asks for the full screen width in pixels and a height of 200. With no bgImage,
    // bannerUrl is null and the plan_card_bg drawable shows, since both placeholder and error use
    // it.
    val bannerWidth = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    val bannerUrl = subscriptionPlanModel.bgImage?.let { resizeImageUrl(it, bannerWidth, 200, "png") }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center,
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(bannerUrl)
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
        // Only the tag's bottom-end corner is rounded, at 16dp, so it reads as a tab attached to
        // the top-start corner. Clip and background use the same shape, and the padding comes
        // after the background, so the padded area is filled inside that shape.
        subscriptionPlanModel.discount?.let { label ->
            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .clip(RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 0.dp))
                    .background(
                        AppTheme.colors.secondary,
                        RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 0.dp),
                    )
                    .wrapContentSize()
                    .padding(8.dp),
                style = AppTheme.typography.h1.copy(
                    color = AppTheme.colors.primaryText,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                ),
            )
        }
        // fillMaxHeight with 20dp padding on every side keeps the column inside the 200dp box. The
        // 15dp spacing separates the title row, the plan name and the price.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The icon is drawn only when the plan has an icon URL, so the title row may hold
                // the title alone.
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
                subscriptionPlanModel.title?.let {
                    Text(
                        text = it,
                        style = AppTheme.typography.h1.copy(
                            color = AppTheme.colors.primaryText,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            }
            subscriptionPlanModel.planName?.let {
                Text(
                    text = it,
                    style = AppTheme.typography.body1.copy(
                        color = AppTheme.colors.primaryText,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
            // A null priceCurrency makes getInstance throw and getOrDefault return null, so no
            // symbol is appended. Worked case: priceAmountMain "4" and priceAmountExt "99". With
            // styledPrice off and no configured separator this gives the symbol, then "4.99". With
            // styledPrice on it gives the symbol, "4", then "99" at 14sp raised by half the
            // baseline, then priceDescription at 10sp, with no separator between the parts.
            val price = buildAnnotatedString {
                // Unknown currency codes are shown as the raw code
                runCatching { Currency.getInstance(subscriptionPlanModel.priceCurrency).symbol }
                    .getOrDefault(subscriptionPlanModel.priceCurrency)
                    ?.let { append(it) }
                // Missing amounts fall back to "0" for the main part and "00" for the decimals, so
                // the price line is never empty.
                append(subscriptionPlanModel.priceAmountMain ?: "0")
                // A null remote configuration counts as false here and selects the plain form.
                if (LocalRemoteConfiguration.current?.styledPrice == true) {
                    withStyle(decimalsStyle) { append(subscriptionPlanModel.priceAmountExt ?: "00") }
                    withStyle(periodStyle) { append(subscriptionPlanModel.priceDescription ?: "") }
                } else {
                    // Only the plain form uses the separator, and it leaves out priceDescription.
                    append(LocalRemoteConfiguration.current?.priceSeparator ?: ".")
                    append(subscriptionPlanModel.priceAmountExt ?: "00")
                }
            }
            Text(
                text = price,
                style = LocalTypography.current.h1.copy(
                    color = LocalColorPalette.current.primaryText,
                    fontSize = 30.sp,
                ),
            )
        }
    }
}

// Simple background image block
@Composable
fun CardBackground(url: Any) {
    // Sizes the image from the screen width. On a 360dp screen the width is 360 - 64 = 296, and
    // the height is 360 / 1.3 = 276.9, truncated to 276. The same dp numbers go to resizeImageUrl
    // and to the view size.
    val context = LocalContext.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val width = screenWidthDp - 64
    val height = (screenWidthDp / 1.3).toInt()
    // url is typed Any and turned into text with toString(), so whatever value the article status
    // held is used as the address.
    val imageUrl = resizeImageUrl(url.toString(), width, height, "jpg")
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(imageUrl)
            .placeholder(R.drawable.plan_card_bg)
            .build(),
        contentDescription = "Background image",
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .clip(RoundedCornerShape(2.dp)),
        contentScale = ContentScale.FillBounds,
    )
}
