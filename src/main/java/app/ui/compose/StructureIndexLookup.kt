package app.ui.compose

import catalog.model.UIStructure

internal class StructureIndexLookup(
    private val items: List<UIStructure>,
) : Function1<Int, Any?> {
    // Every item shares the same (null) content type.
    override fun invoke(index: Int): Any? {
        // An index outside items throws before null is returned.
        val structure = items[index]
        return null
    }
}
