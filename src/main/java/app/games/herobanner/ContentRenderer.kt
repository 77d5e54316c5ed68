/*
 * Draws a hero banner whose layout is chosen by the structureType entry in the structure params.
 * renderStructure fills a background Box and sets its content alignment from the category. It then
 * hands off to renderByType: GENRE gets a cover with a title, and PUBLISHER gets a background with
 * a logo-and-title row. Both layouts load images through Coil with a placeholder and overlay a
 * GradientSpacer of equal height.
 */
package app.games.herobanner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.ColumnScope
import app.ui.compose.SearchCategory
import app.ui.components.ImageCard
import app.ui.render.CompositionLocals
import app.ui.render.customProperties
import app.ui.render.getModifier
import app.ui.applyModifierList
import images.buildImageUrl as withWidth
import catalog.model.UIStructure
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.google.gson.JsonObject
import es.vodafone.games.R
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import app.ui.render.LocalStructure

// payload and onAction are accepted but not used by this renderer.
@Composable
fun renderStructure(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    payload: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    // The same params map supplies the category here and, passed on as type, the title lookups
    // below.
    val type = CompositionLocals.LocalStructureParams.current
    val structureType = type?.get("structureType") as? String
    // Matches enum names exactly and case-sensitively; a missing, non-string or unknown
    // structureType leaves category null.
    val category = structureType?.let { name ->
        SearchCategory::class.java.enumConstants.firstOrNull { it.name == name }
    }

    Box(
        modifier = modifier
            .applyModifierList(structure.getModifier())
            .fillMaxSize()
            .background(CompositionLocals.LocalColorPalette.current.background),
        contentAlignment = when (category) {
            // Box children stack, so this alignment places the whole layout: bottom-start for the
            // cover, vertically centred for the publisher row.
            SearchCategory.GENRE -> Alignment.BottomStart
            SearchCategory.PUBLISHER -> Alignment.CenterStart
            else -> Alignment.BottomStart
        }
    ) {
        // The caller's modifier is also reused by the inner row and title text, so its settings
        // reach them too.
        renderByType(modifier, structure, type, category)
    }
}

/**
 * Any other category, including null, draws nothing over the background.
 */
@Composable
fun renderByType(modifier: Modifier, structure: UIStructure, type: Map<String, Any?>?, category: SearchCategory?) {
    when (category) {
        SearchCategory.GENRE -> renderCover(modifier, structure, type)
        SearchCategory.PUBLISHER -> renderTitleBlock(modifier, structure, type)
        else -> {}
    }
}

@Composable
fun renderTitleBlock(modifier: Modifier, structure: UIStructure, type: Map<String, Any?>?) {
    val screenWith = LocalConfiguration.current.screenWidthDp
    val title = runCatching { type?.get("title") as? String }.getOrNull()

    // The logo URL comes from the page-title child's custom properties, keyed by the lower-cased
    // title, so a title of Puzzle reads the key puzzle.
    val description = if (title != null) {
        LocalStructure.current?.children?.find { it.id == "page-title" }
            ?.let { pageTitle ->
                runCatching { pageTitle.customProperties?.get(title.lowercase())?.asString }.getOrNull()
            }
    } else {
        null
    }

    // Null custom properties or a non-string value give a null background rather than an
    // exception.
    val imageUrl = runCatching { structure.customProperties?.let { findBackground(it, title) } }.getOrNull()

    // A title alone is not enough: without a logo or a background, nothing is drawn.
    if (description == null && imageUrl == null) {
        return
    }

    val logoUrl = withWidth(description, 50)
    // These sizes repeat the ones used below: 50 for the logo card, and the screen width by 162
    // for the background.
    val bgUrl = withWidth(imageUrl, screenWith, 162)

    if (imageUrl != null) {
        Image(
            rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current)
                    .data(bgUrl)
                    .placeholder(R.drawable.ic_games_placeholder)
                    .build()
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(162.dp)
        )
        // Emitted straight into the parent Box, so it stacks over the image at the same height;
        // coming later keeps the gradient on top.
        GradientSpacer(162.dp)
    }

    Row(
        modifier = modifier.padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (description != null) {
            ImageCard(
                Modifier.size(50.dp),
                logoUrl, false, true,
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = modifier.size(6.dp))
        }
        // With no title but with an image or logo present, an empty text is still laid out.
        Text(
            text = title ?: "",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CompositionLocals.LocalTypography.current.h3.copy(
                color = CompositionLocals.LocalColorPalette.current.textPrimary,
                lineHeight = 14.sp,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            ),
        )
    }
}

// The background image is stored under the lower-cased title followed by "-background".
fun findBackground(properties: JsonObject, title: String?): String? {
    // A title of Puzzle looks up puzzle-background; a null title yields the literal key
    // null-background through nullable string concatenation.
    val background = title?.lowercase() + "-background"
    return runCatching { properties.get(background)?.asString }.getOrNull()
}

@Composable
fun GradientSpacer(height: Dp) {
    val colors = CompositionLocals.LocalColorPalette.current

    // The gradient runs from y 0 to the height in pixels, so at density 2 a 162 dp spacer spans 0
    // to 324 px.
    Box(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(colors.gradientStart, colors.gradientEnd),
                    0f,
                    with(LocalDensity.current) { height.toPx() }
                )
            )
            .fillMaxWidth()
            .height(height)
    )
}

/**
 * Draws a full-width 182 dp cover, then the gradient over it, then the title last so it sits over
 * both.
 */
@Composable
fun renderCover(modifier: Modifier, structure: UIStructure, type: Map<String, Any?>?) {
    val screenWith = LocalConfiguration.current.screenWidthDp

    val title = runCatching { type?.get("title") as? String }.getOrNull()
    // A failed lookup gives an empty URL; only a missing value stops rendering.
    val cover = runCatching {
        runCatching { structure.data.get("imageUrl")?.asString }.getOrElse { "" }
    }.getOrNull() ?: return

    // An empty cover from a failed lookup is still passed on and requested.
    val imageUrl = withWidth(cover, screenWith, 182)

    Image(
        rememberAsyncImagePainter(
            ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .placeholder(R.drawable.ic_games_placeholder)
                .build()
        ),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .fillMaxWidth()
            .height(182.dp)
    )

    GradientSpacer(182.dp)

    // A missing or non-string title only drops the text; the image and gradient remain.
    if (title != null) {
        Text(
            title,
            modifier.padding(start = 12.dp, bottom = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = CompositionLocals.LocalTypography.current.h3.copy(
                color = CompositionLocals.LocalColorPalette.current.textPrimary,
                lineHeight = 14.sp,
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            ),
        )
    }
}
