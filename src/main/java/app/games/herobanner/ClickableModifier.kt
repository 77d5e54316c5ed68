/*
 * Turns a click handler into a composed modifier that keeps one interaction source per call site
 * and draws an unbounded ripple, so the ripple can spread past the element's bounds.
 */
package app.games.herobanner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * Extension to add a clickable modifier with an unbounded ripple.
 */
fun Modifier.onClickModifier(onClick: () -> Unit): Modifier = composed {
    // Remembered so the same source survives recomposition and an active press ripple keeps its
    // state.
    val interaction = remember { MutableInteractionSource() }
    this.clickable(
        interactionSource = interaction,
        indication = ripple(bounded = false),
        onClick = onClick
    )
}
