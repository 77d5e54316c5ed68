/*
 * Applies a PurchaseAction.Invalidate to the store in a fixed order. It first publishes a copied
 * state, then reloads user data, then refreshes subscriptions for signed-in users. The
 * subscription branch first checks store.isBlocked. It either clears that flag and delegates to
 * refreshSubscriptions, or runs the subscriptions use case itself, reporting to
 * onSubscriptionsLoaded or onSubscriptionsError.
 */
package app.store

import app.session.AuthState
import app.session.FetchStatus
import app.structure.ConnectorHolder
import app.di.AppDependencies
import app.di2.AppGraph
import app.subscriptions.SubscriptionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class InvalidateState(
    private val onState: (AppState) -> Unit,
    private val state: AppState, private val params: PurchaseAction.Invalidate, private val store: AppStore,
    private val onEvent: (ViewAction) -> Unit,
) {

    suspend fun invoke(scope: CoroutineScope, connector: AppDependencies): Unit {
        val data = params.internal
        // Authentication is true only for AuthState.USER. Contingents and device settings are
        // taken as given.
        onState(
            state.copy(
                isAuthenticated = data.authState == AuthState.USER,
                contingents = data.contingents,
                deviceSettings = data.deviceSettings
            )
        )
        // This suspends until reloadUserData returns, so the subscription steps below run after
        // it.
        withContext(Dispatchers.Default) {
            store.reloadUserData { onEvent(ViewAction.Invalidated) }
        }
        when (data?.authState) {
            AuthState.USER -> {

                // The checks below read the state passed in, not the copy. The copy leaves these
                // fields unchanged.
                if (state.favsContentTypes.isNotEmpty() || state.walletContentTypes.isNotEmpty()) store.internalStore.setFetchStatus(
                    FetchStatus.SHOULD_FETCH
                )

                if (state.configFeatures.enabled) {
                    // The flag is reset before refreshing, so the next invalidation takes the
                    // direct fetch path.
                    if (store.isBlocked) {
                        store.isBlocked = false
                        withContext(Dispatchers.Default) {
                            store.refreshSubscriptions(onEvent)

                        }
                    } else {

                        // Uses the globally registered connector, not the one passed in.
                        val projectDetails = ConnectorHolder.connector.apiService
                        val persistence = ConnectorHolder.connector.application

                        val subscriptionsUseCase = SubscriptionsUseCase(
                            AppGraph.createSubscriptionsRepository(persistence, projectDetails)
                        )

                        // For one run, either onSubscriptionsError or onSubscriptionsLoaded is
                        // called, not both.
                        flow {
                            emit(subscriptionsUseCase.invoke())
                        }.catch {
                            store.onSubscriptionsError(it)
                        }.collect {
                            store.onSubscriptionsLoaded(it)
                        }

                    }
                }

            }

            else -> {

            }
        }

    }
}
