package app.domain

/**
 * The domain form of a structure (a server-driven page or one of its parts): id, name, template,
 * its data and status as maps of plain values (nested objects are maps too), and its nested
 * structures. Built from a stored PersistenceStructure by MarkdownHelper.dtoToDomain; missing data
 * or status is an empty map.
 */
data class ArticleDto(
    val id: String,
    val name: String?,
    val template: String?,
    val data: Map<String, Any?>,
    val status: Map<String, Any?>,
    val substructures: List<ArticleDto>,
) {
    /** The nested structures, as the navigation code names them. */
    val children: List<ArticleDto> get() = substructures

    /** The nested structures, as the details loader names them (the page's items). */
    val items: List<ArticleDto> get() = substructures
}
