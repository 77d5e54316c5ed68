/*
 * Writes each Boolean the flow emits into the given Compose state, so readers of loadingState
 * always see the latest emitted value.
 */
package app.filter

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.FlowCollector

class ArticleInfoLoadCollector(private val loadingState: MutableState<Boolean>) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        var isLoading by loadingState
        isLoading = value
    }
}
