/*
 * Adds a gap after consume options: an 8 dp padded spacer when the list has any entries, and
 * nothing at all when it is empty.
 */
package app.purchase

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import content.models.ConsumeOption

@Composable
fun LazyItemScope.ListFooter(items: List<ConsumeOption>) {
    if (items.isNotEmpty()) {
        Spacer(modifier = Modifier.padding(8.dp))
    }
}
