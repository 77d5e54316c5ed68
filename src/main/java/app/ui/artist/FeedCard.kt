/*
 * Renders a tappable feed card from the JSON data of a UIStructure: a square image with rounded
 * corners, sized from the screen width, and an optional one-line centered title under it.
 * showFeedCard reads imageUrl, title and clickUrl, builds a remembered click handler, and composes
 * showCardImage and showCardTitle in a Column. On a click with a title present, it logs a
 * page-click analytics event, fetches a structure for title and clickUrl, serializes its third
 * element with Gson, and hands that JSON to onAction as an OpenStructureAction.
 */
package app.ui.artist

import ui.ColumnScope
import actions.OpenStructureAction
import android.util.TypedValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.loading.ThrottledAction as ClickListener
import com.google.gson.Gson
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalTypography
import app.ui.render.StructureBuilder
import app.markdown.scaledSp
import es.vodafone.games.R
import app.ui.components.RemoteImage
import app.ui.support.SharedUtils
import catalog.model.UIStructure
import images.buildImageUrl as sizedImageUrl

@Composable
fun showFeedCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val data = structure.data
    val darwinScale = LocalConfiguration.current.screenWidthDp
    // Screen width divided by 2.5, so a 360 dp screen gives 144 dp; this sets both the column
    // width and the requested image size.
    val comScale = (darwinScale / 2.5).toFloat()
    // Converts the card width to pixels for the image URL, e.g. 144 dp at density 3 gives 432 px.
    val imageSize = with(LocalDensity.current) { comScale.dp.roundToPx() }
    val imageUrl = sizedImageUrl(structure.data.get("imageUrl").asString, imageSize)
    // runCatching turns a missing or non-string field into null; a null title hides the title text
    // and makes clicks do nothing.
    val title = runCatching {
        data.get("title").asString
    }.getOrNull()
    val clickUrl = runCatching {
        data.get("clickUrl").asString
    }.getOrNull()
    // Keyed on title, clickUrl and onAction, so the lambda is rebuilt only when one of them
    // changes.
    val onClick = remember(title, clickUrl, onAction) {
        {
            if (title != null) {
                SharedUtils.logAnalyticsEvent(SharedUtils.getPublicationsProvider().pageClick(title))
                // The third element of the fetch result is cast to a map without a check, then
                // serialized to JSON below.
                @Suppress("UNCHECKED_CAST")
                val actionData = StructureBuilder.fetchStructure(title, clickUrl, null).third as Map<String, Any>
                // With no onAction, the analytics event and fetch still run, but no action is
                // dispatched.
                if (onAction != null) {
                    val actionJson: String = Gson().toJson(actionData)
                    onAction(OpenStructureAction(actionJson))
                }
            }
        }
    }
    Column(
        modifier = modifier
            .padding(bottom = 4.dp)
            .width(comScale.dp)
            .clickable(onClick = ClickListener(onClick)),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Corner radius is read from the dimen resource
        val value = TypedValue()
        // value.float is taken as a dp count, so a resolved value of 8 gives 8.dp corners.
        LocalContext.current?.resources?.getValue(R.dimen.cards_corner_radius, value, true)
        showCardImage(
            modifier = Modifier.clip(RoundedCornerShape(value.float.dp)).aspectRatio(1.0f),
            imageUrl = imageUrl
        )
        title?.let {
            showCardTitle(title = it)
        }
    }
}

@Composable
fun showCardImage(
    modifier: Modifier = Modifier,
    imageUrl: String,
    contentScale: ContentScale = ContentScale.Fit,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    Box(modifier = modifier) {
        // The same drawable serves as placeholder and error image.
        RemoteImage(
            url = imageUrl,
            placeholder = painterResource(R.drawable.ic_track_placeholder),
            error = painterResource(R.drawable.ic_track_placeholder),
            contentScale = contentScale
        )
        // Optional content is drawn after the image, so it sits on top of it inside the Box.
        content?.invoke(this)
    }
}

@Composable
fun showCardTitle(
    modifier: Modifier = Modifier,
    title: String,
    fontSize: Float = 12.0f
) {
    val typography = LocalTypography.current
    val colors = LocalColorPalette.current
    // The size is truncated to Int before scaling, so 12.5 becomes 12; lineHeight below stays
    // 14.sp whatever the scaled size.
    val i = fontSize.toInt()
    val finalFontSize = scaledSp(i)
    Text(
        text = title,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h4.copy(
            color = colors.cardTitleText,
            fontSize = finalFontSize,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp
        )
    )
}
