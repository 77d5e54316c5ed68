/*
 * Intent HomeStore handles: load a named structure with optional retrieval options.
 */
package app.home

sealed class HomeAction {
    data class LoadContent(val structureName: String, val retrievalOptions: Map<String, Any> = mutableMapOf()) : HomeAction()
}
