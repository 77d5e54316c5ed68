package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.render.CompositionLocals.LocalColorPalette

/**
 * A flat top bar with a [navigationIcon] slot and a [title] slot (search2.SearchScreen puts its
 * search field there). [centerTitle] centres the title in its slot; [showDivider] draws a line
 * under the bar.
 */
@Composable
fun AppTopBar(
    centerTitle: Boolean = true,
    showDivider: Boolean = true,
    navigationIcon: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
) {
    Column {
        TopAppBar(
            title = {
                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = if (centerTitle) Alignment.Center else Alignment.CenterStart,
                ) { title() }
            },
            navigationIcon = navigationIcon,
            backgroundColor = LocalColorPalette.current.topBarBackground,
            elevation = 0.dp,
        )
        if (showDivider) {
            Divider(color = LocalColorPalette.current.divider)
        }
    }
}
