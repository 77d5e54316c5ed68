/*
 * Holds whether the save button is enabled and the color to draw it with.
 */
package personinfo

import androidx.compose.ui.graphics.Color

data class SaveButtonState(
    val isEnable: Boolean,
    val color: Color
)
