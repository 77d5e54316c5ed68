package app.ui.compose

import androidx.compose.runtime.MutableState
import app.loading.AsyncViewHost
import app.ui.render.StructureBuilder
import catalog.model.ScreenSlot

suspend fun LoadArtifactState(
    source: AsyncViewHost?,
    structureId: String,
    artifactState: MutableState<ScreenSlot?>
) {
    // A null source fetches nothing and leaves artifactState unchanged.
    source?.let {
        StructureBuilder.fetchStructure(
            source = source,
            structureId = structureId,
            onResult = { result -> artifactState.value = result }
        )
    }
}
