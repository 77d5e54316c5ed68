/*
 * Draws the favourite toggle as an icon button whose icon and tint follow isFavorite. Each
 * composition reads isFavorite.value twice, once to pick the filled or outlined drawable and once
 * to pick the selected or unselected tint from LocalColorPalette, each choice in its own
 * replaceable group. The onClick wrapper is cached in the composer's remembered slot and passed to
 * IconActionButton with iconSize converted to dp.
 */
package app.tracks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import buttons.IconActionButton
import app.ui.render.CompositionLocals.LocalColorPalette

class FavoriteButtonLambda(

    private val iconSize: Int,
    private val onClick: () -> Unit,
    private val isFavorite: MutableState<Boolean>

) : Function3<w.l_2, Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: w.l_2, p2: Composer, p3: Int) {

        // When the flag test on p3 passes and the composer is skipping, the previous output is
        // kept and nothing below runs.
        if ((p3 and 81) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            val buttonModifier = w.t1_2.g(Modifier)
            val iconModifier = w.t1_2.o(Modifier, 24.dp)

            val painter = if (isFavorite.value) {
                // Each branch opens a group with its own key so that toggling isFavorite swaps
                // groups instead of reusing mismatched slots; the single endReplaceableGroup after
                // the if closes whichever group was opened.
                p2.startReplaceableGroup(-812939771)
                s1.b_2.b(es.vodafone.games.R.drawable.ic_favorite_filled, p2)
            } else {
                p2.startReplaceableGroup(-812939715)
                s1.b_2.b(es.vodafone.games.R.drawable.ic_favorite_outlined, p2)
            }
            p2.endReplaceableGroup()

            val tint = if (isFavorite.value) {
                p2.startReplaceableGroup(-812939543)
                p2.startReplaceableGroup(-503446673)
                val colors = p2.consume(LocalColorPalette)
                p2.endReplaceableGroup()
                colors.selectedIconTint
            } else {
                p2.startReplaceableGroup(-812939512)
                p2.startReplaceableGroup(-503446673)
                val colors = p2.consume(LocalColorPalette)
                p2.endReplaceableGroup()
                colors.unselectedIconTint
            }
            p2.endReplaceableGroup()

            // The click action is remembered and only recreated when onClick changes.
            p2.startReplaceableGroup(1157296644)
            val invalid = p2.changed(onClick)
            var clickAction = p2.rememberedValue()
            // A new FavoriteClickAction is also stored on first composition, when the slot still
            // holds Composer.Empty.
            if (invalid || clickAction == Composer.Empty) {
                clickAction = FavoriteClickAction(onClick)
                p2.updateRememberedValue(clickAction)
            }
            p2.endReplaceableGroup()

            IconActionButton(
                buttonModifier, iconSize.dp, null, false, iconModifier, painter,
                "Favorite button", tint, false, null, clickAction as () -> Unit,
                p2, 1597446, 0, 780
            )
        }

    }
}
