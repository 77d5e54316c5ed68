package app.structure

import kotlinx.coroutines.flow.Flow

/**
 * Loads the structure behind a URL and reports each step of the load as a [StructureState].
 */
interface StructureSource {
    fun getStructure(url: String, params: Map<String, Any?>): Flow<StructureState>
}
