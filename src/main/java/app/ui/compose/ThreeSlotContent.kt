/*
 * Holds three composable slots and an Int of flags, and when invoked passes all four unchanged to
 * threeSlotContent.
 */
package app.ui.compose

import androidx.compose.runtime.Composable

internal class ThreeSlotContent(
    private val firstSlot: @Composable () -> Unit,
    private val secondSlot: @Composable () -> Unit,
    private val thirdSlot: @Composable () -> Unit,
    private val flags: Int,
) {
    @Composable
    operator fun invoke() {
        threeSlotContent(firstSlot, secondSlot, thirdSlot, flags)
    }
}
