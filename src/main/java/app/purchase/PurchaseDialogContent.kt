/*
 * Composable that shows the given text by handing it and its modifier to showLabel.
 */
package app.purchase

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PurchaseDialogContent(
    text: String,
    modifier: Modifier = Modifier
) {
    showLabel(text = text, modifier = modifier)
}
