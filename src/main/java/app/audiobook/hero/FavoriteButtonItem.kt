/*
 * Draws a favorite toggle icon as a composable lambda taking a scope, the composer and change
 * bits. The isFavorite state picks both the drawable (filled or outlined) and the tint (the
 * palette's active or inactive favorite color). Reading that state during composition means a flip
 * of it recomposes this content. The click callback is cached in the composer's remembered slot
 * and handed to ClickableIcon with the size taken from iconSize.
 */
package app.audiobook.hero

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.render.CompositionLocals.LocalColorPalette
import app.ui.components.ClickableIcon
import es.vodafone.games.R

class FavoriteButtonItem(
    private val iconSize: Int,
    private val onClick: () -> Unit,
    private val isFavorite: MutableState<Boolean>,
) : (w.l_2, Composer, Int) -> Unit {
    override fun invoke(
        itemScope: w.l_2,
        composer: Composer,
        changed: Int
    ) {
        // Mask 81 over the change bits; a result of 16 while the composer is skipping means no
        // argument changed, so the previous icon stays.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillModifier = w.t1_2.g(Modifier)
            val sizeModifier = w.t1_2.o(Modifier, 24f)
            val size = iconSize.toFloat()
            // Each branch opens its own group with a distinct key, so flipping isFavorite swaps
            // groups instead of reusing the other branch's slots.
            val painter = if (isFavorite.value) {
                composer.startReplaceableGroup(1443425672)
                val painter = s1.b_2.b(R.drawable.ic_favorite_filled, composer)
                composer.endReplaceableGroup()
                painter
            } else {
                composer.startReplaceableGroup(1443425728)
                val painter = s1.b_2.b(R.drawable.ic_favorite_outlined, composer)
                composer.endReplaceableGroup()
                painter
            }
            val tint = if (isFavorite.value) {
                composer.startReplaceableGroup(1443425900)
                composer.startReplaceableGroup(-503446673)
                // The palette is read from LocalColorPalette through the composer, so providing a
                // different palette changes the tint.
                val colorPalette = composer.consume(LocalColorPalette)
                composer.endReplaceableGroup()
                val tint = colorPalette.favoriteActiveColor
                composer.endReplaceableGroup()
                tint
            } else {
                composer.startReplaceableGroup(1443425931)
                composer.startReplaceableGroup(-503446673)
                val colorPalette = composer.consume(LocalColorPalette)
                composer.endReplaceableGroup()
                val tint = colorPalette.favoriteInactiveColor
                composer.endReplaceableGroup()
                tint
            }
            // The click wrapper is remembered and only rebuilt when the callback changes.
            composer.startReplaceableGroup(1157296644)
            val clickChanged = composer.changed(onClick)
            var onClickAction = composer.rememberedValue()
            if (clickChanged || onClickAction == Composer.Empty) {
                onClickAction = FavoriteClickAction(onClick)
                composer.updateRememberedValue(onClickAction)
            }
            composer.endReplaceableGroup()
            // Passes the Float size, the chosen drawable, the text "Favorite button" and the tint,
            // with the remembered wrapper as the click handler; both Modifier values come from
            // w.t1_2 helpers, one given 24f.
            @Suppress("UNCHECKED_CAST")
            ClickableIcon(
                fillModifier,
                size,
                null,
                false,
                sizeModifier,
                painter,
                "Favorite button",
                tint,
                false,
                null,
                onClickAction as () -> Unit,
                composer,
                1597446,
                0,
                780
            )
        }
    }
}
