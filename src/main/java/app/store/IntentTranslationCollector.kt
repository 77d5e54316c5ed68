/*
 * Turns each emitted language into an AppLanguageChanged intent, using the API service's default
 * language when the value is null.
 */
package app.store

import app.structure.ConnectorHolder
import kotlinx.coroutines.flow.FlowCollector

public class IntentTranslationCollector(val sender: AppStore) : FlowCollector<String?> {
    override suspend fun emit(t: String?) {
        val language = t ?: ConnectorHolder.connector.apiService.defaultLanguage
        sender.sendIntent(PurchaseAction.AppLanguageChanged(language))

    }

}
