/*
 * Library store requests: load a named structure with options, or open a generic structure.
 */
package library

sealed class LibraryIntent {
    data class LoadContent(
        val structureName: String,
        val retrievalOptions: Map<String, Any> = mutableMapOf()
    ) : LibraryIntent()

    data class OpenGenericStructure(val data: Nothing?) : LibraryIntent()
}
