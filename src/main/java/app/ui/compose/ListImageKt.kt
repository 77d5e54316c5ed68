/*
 * Draws an image from a structure description, taking either a bundled drawable named in its
 * properties or a URL looked up from the bound item's data.
 */
package app.ui.compose

import ui.ColumnScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import catalog.model.UIStructure
import app.ui.render.customProperties
import app.ui.render.itemData

@Composable
fun renderImage(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    pageData: Any? = null,
    onAction: ((ColumnScope) -> Unit)? = null
) {
    val context = LocalContext.current
    // getIdentifier returns 0 for an unknown drawable name, and takeIf turns that into null so the
    // URL path is tried instead.
    val resId = structure.customProperties?.get("localResource")?.asString?.let { name ->
        context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
    }

    // A local drawable wins; otherwise the item's URL gets an "https:" prefix, and its {width},
    // {height} and {suffix} placeholders become 100, 100 and png, so "{width}x{height}.{suffix}"
    // ends as "100x100.png".
    val imagePainter = resId?.let { painterResource(it) }
        ?: (structure.customProperties?.get("itemImageURlAlias")?.asString
            ?.let { structure.itemData?.get(it)?.asString }
            ?.let { url ->
                loadImagePainter(
                    ("https:$url")
                        .replace("{width}", "${100}")
                        .replace("{height}", "${100}")
                        .replace("{suffix}", "png")
                )
            })

    // If neither source resolves, no Image is emitted.
    imagePainter?.let { painter ->
        Image(
            painter = painter,
            contentDescription = structure.customProperties?.get("contentDescription")?.asString,
            modifier = modifier.applyModifiers(structure.modifiers)
        )
    }
}
