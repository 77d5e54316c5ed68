/*
 * Draws two 32dp clickable navigation icons, profile and search, and looks up each drawable by
 * name at runtime. Both icons are tinted with the palette accent. The profile icon's drawable and
 * tint depend on the LocalEnabled and LocalVisible composition locals. A click passes a newly
 * created action object to the optional callback, and with no callback a click does nothing.
 */
package app.ui.compose

import actions.OpenFileAction
import actions.OpenSettingsAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.render.CompositionLocals.LocalEnabled
import app.ui.render.CompositionLocals.LocalVisible

@Composable fun ProfileIcon(onClick: ((ColumnScope) -> Unit)? = null) {
    val colors = LocalColorPalette.current
    val base = LocalEnabled.current
    val isOn = LocalVisible.current
    val ctx = LocalContext.current
    // Dynamic resource resolution for premium/default profile icons
    val name = if (isOn) "ic_profile_premium" else "ic_profile"
    // The lookup is keyed on the name, so it runs again only when LocalVisible flips between the
    // premium and plain names.
    val resId = remember(name) {
        ctx.resources.getIdentifier(name, "drawable", ctx.packageName)
    }
    // Default profile icon unless LocalEnabled is set
    val ready = base
    // When LocalEnabled is false, the fixed default drawable is shown and tinted with the accent,
    // whatever LocalVisible holds. When it is true, the resolved drawable is shown untinted:
    // visible gives ic_profile_premium, otherwise ic_profile.
    val icon = if (ready) resId else es.vodafone.games.R.drawable.ic_profile_default
    IconButtonContent(
        Modifier.size(32.dp),
        content = {
            Image(
                painter = painterResource(icon),
                contentDescription = "Profile",
                modifier = Modifier.size(32.dp),
                colorFilter = if (base) null else ColorFilter.tint(colors.accent, BlendMode.SrcIn)
            )
        },
        onClick = { onClick?.invoke(OpenSettingsAction()) }
    )
}

@Composable fun SearchIcon(onClick: ((ColumnScope) -> Unit)? = null) {
    val colors = LocalColorPalette.current
    val ctx = LocalContext.current
    // The key is a constant, so the name lookup runs once while this icon stays in the
    // composition.
    val resId = remember("ic_search") {
        ctx.resources.getIdentifier("ic_search", "drawable", ctx.packageName)
    }
    IconButtonContent(
        Modifier.size(32.dp),
        content = {
            Image(
                painter = painterResource(resId),
                contentDescription = "search",
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(colors.accent, BlendMode.SrcIn)
            )
        },
        onClick = { onClick?.invoke(OpenFileAction("Search")) }
    )
}
