package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.ColumnScope
import app.ui.render.CompositionLocals.LocalColorPalette

@Composable
fun LogoContent(
    modifier: Modifier = Modifier,
    showText: Boolean = false,
    onSelectionChange: ((ColumnScope) -> Unit)? = null
) {
    val theme = LocalColorPalette.current
    val context = LocalContext.current
    // Only the exact string "true" selects the dark logo; any other darkMode value gives the light
    // one.
    val isDarkTheme = LocalColorPalette.current.darkMode == "true"
    // Simple logo loading based on theme
    val logoRes = if (isDarkTheme) "ic_logo_dark" else "ic_logo"
    // The resource lookup by name is cached and runs again only when the theme switches logos.
    val resId = remember(logoRes) {
        context.resources.getIdentifier(logoRes, "drawable", context.packageName)
    }

    // Background comes before padding, so it also fills the padded edges, and the height is fixed
    // to HeaderHeight.
    Row(
        modifier = modifier
            .height(HeaderHeight)
            .background(theme.backgroundColor)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = "Logo",
            modifier = Modifier.wrapContentWidth().height(100.dp)
        )

        Row {
            // The title and its 10dp spacer appear only when showText is set, while the actions
            // always show.
            if (showText) {
                HeaderTitle(onSelectionChange)
                Spacer(Modifier.width(10.dp))
            }
            HeaderActions(onSelectionChange)
        }
    }
}
