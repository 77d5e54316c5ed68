/*
 * When loading translations fails, logs it and switches the app to the API service's default
 * language.
 */
package app.store

import app.structure.ConnectorHolder

public suspend fun AppStore.processIntentTranslationFallback(e : Throwable) {
    println("translations: i18 failed !!!!!!")

    val language = ConnectorHolder.connector.apiService.defaultLanguage
    sendIntent(PurchaseAction.AppLanguageChanged(language))

}
