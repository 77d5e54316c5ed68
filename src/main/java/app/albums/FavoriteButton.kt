/*
 * Draws a clickable favourite icon whose drawable and tint follow isFavorite: filled with the
 * active palette colour when true, outlined with the inactive colour otherwise. The button never
 * toggles isFavorite itself; that is left to the caller's onClick.
 */
package app.albums

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.components.ClickableIcon
import app.ui.render.CompositionLocals.LocalColorPalette
import es.vodafone.games.R

@Composable
fun FavoriteButton(itemSize: Int, onClick: () -> Unit, isFavorite: MutableState<Boolean>) {
    // Reading isFavorite.value here makes the button recompose with the new icon and tint when the
    // state changes. The click lambda is remembered per onClick, so a stable onClick keeps the
    // same handler across recompositions.
    ClickableIcon(Modifier.fillMaxSize(), itemSize.toFloat(),
        iconModifier = Modifier.size(24.dp),
        painter = if(isFavorite.value) painterResource(R.drawable.ic_favorite_filled)
        else painterResource(R.drawable.ic_favorite_outlined),
        contentDescription = "Favorite button",
        tint = if(isFavorite.value) LocalColorPalette.current.favoriteActive else LocalColorPalette.current.favoriteInactive,
        onClick = remember(onClick) { { onClick() } })
}
