package app.structure

import catalog.model.UIStructure

/**
 * The steps of a structure load: loading, failed, or loaded with its structure.
 */
sealed class StructureState {
    object Loading : StructureState()
    object Failed : StructureState()
    class Success(val structure: UIStructure) : StructureState()
}
