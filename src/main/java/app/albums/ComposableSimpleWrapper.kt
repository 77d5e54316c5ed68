/*
 * Wraps a label as a ComposableFn whose composable invoke passes it to ComposableSample.
 */
package app.albums

import androidx.compose.runtime.Composable

class ComposableSimpleWrapper(private val label: String) : ComposableFn {
    @Composable
    override fun invoke() {
        ComposableSample(label)
    }
}
