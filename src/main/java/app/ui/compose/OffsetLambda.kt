/*
 * Supplies a vertical-only offset read from a state holder at the moment the lambda is called.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetLambda(
    private val offsetDp: MutableState<Float>
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // The stored value is rounded to whole pixels without using density, so 12.6 gives y = 13
        // and x stays 0.
        return IntOffset(
            x = 0,
            y = offsetDp.value.roundToInt()
        )
    }
}
