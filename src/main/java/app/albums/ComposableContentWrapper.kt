/*
 * Adapts a label and modifier into a ComposableFn whose composable invoke passes both to
 * ComposableTextView.
 */
package app.albums

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableContentWrapper(
    private val label: String,
    private val modifier: Modifier
) : ComposableFn {
    @Composable
    override fun invoke() {
        ComposableTextView(modifier, label)
    }
}
