/*
 * Loads a named structure and relays it to the caller's collector, forwarding every value and
 * emitting null if the upstream flow fails.
 */
package app.store

import app.di.AppDependencies
import app.di2.AppGraph
import app.domain.ArticleDto as Article
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

class AppStateConfigLoader(
    private val environment: AppDependencies,
    private val structureName: String
) {

    public suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Article?>) {
        val projectDetails = environment.apiService
        // Runs on every invocation, so nothing is cached between calls.
        val details = AppGraph.createAccountSync(environment.application, projectDetails)
        val map = kotlin.collections.LinkedHashMap<String, Any>()
        // Both flags are passed as true, copied by toMap into a LinkedHashMap so they keep
        // insertion order.
        details.getStructure(
            structureName,
            setOf(
                "persist" to true,
                "ignorePersistedVersion" to true
            ).toMap(map)
        ).catch {
            // A failed load is reported as a null result
            collector.emit(null)
        }.collect { collector.emit(it) }
    }
}
