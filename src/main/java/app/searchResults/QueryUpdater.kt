/*
 * Callback that writes each string it receives into the held query state.
 */
package app.searchResults

import androidx.compose.runtime.MutableState

class QueryUpdater(private val query: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        query.value = value
    }
}
