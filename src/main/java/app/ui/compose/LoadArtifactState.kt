/*
 * Asks the host to fetch a structure by id and writes the result given to the callback into
 * artifactState. A null host does nothing.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.loading.AsyncViewHost
import app.ui.render.fetchStructure
import catalog.model.ScreenSlot

suspend fun LoadArtifactState(
    source: AsyncViewHost?,
    structureId: String,
    artifactState: MutableState<ScreenSlot?>
) {
    source?.let {
        source.fetchStructure(structureId) { result -> artifactState.value = result }
    }
}
