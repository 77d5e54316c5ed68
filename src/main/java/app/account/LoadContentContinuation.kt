/*
 * Fetches the account data named by the intent's structure name and retrieval options and stores
 * each emitted item as the store's article. Failures go to handlePermissionException, which is
 * given ReturnToAccount and CloseScreen callbacks.
 */
package app.account

import app.di.AppDependencies
import app.di2.AppGraph
import presentation.BaseStore.Companion.handlePermissionException
import app.di.getApplication
import app.structure.getApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal suspend fun CoroutineScope.loadContent(
    deps: AppDependencies,
    intent: MyAccountIntent.FetchMyAccountData,
    store: MyAccountStore,
    setEffect: (MyAccountEffect) -> Unit
) {
    val mapper = AppGraph.mapper

    val apiService = deps.getApiService()
    // Collecting suspends the caller until the flow completes; catch only sees upstream errors, so
    // an exception while assigning store.article would not reach handlePermissionException.
    AppGraph.createAccountSync(deps.getApplication(), apiService)
        .fetch(intent.structureName, intent.retrievalOptions)
        .catch { exception ->
            handlePermissionException(
                exception,
                store.sessionStore(),
                { setEffect(MyAccountEffect.ReturnToAccount) },
                { setEffect(MyAccountEffect.CloseScreen) }
            )
        }
        .collect { article ->
            store.article = article
        }
}
