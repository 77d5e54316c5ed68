/*
 * Loads a subscription package structure through three flows collected one after another: the
 * requested structure, the purchasable package list, then the active subscriptions pushed to the
 * session store. Results wait in the caller's refs and are published together as one final state.
 */
package app.generic

import app.di.AppDependencies
import app.di2.AppGraph
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import presentation.BaseStore.Companion.handlePermissionException
import app.domain.ArticleDto as Article
import subscription.models.PurchasableSubscription

internal class LoadSubscriptionPackageStructure(
    private val params: LoadRequest.LoadStructureForSubscriptionPackage,
    private val onState: (GenericStructureState) -> Unit,
    private val state: GenericStructureState,
    private val structureRef: Ref.ObjectRef<Article>,
    private val packagesRef: Ref.ObjectRef<List<PurchasableSubscription>>,
    private val store: GenericStructureStore,
    private val onEffect: (StructureEvent) -> Unit,
) {

    suspend operator fun invoke(dependencies: AppDependencies) {
        val settings = dependencies.apiService
        val app = dependencies.application

        val sync = AppGraph.createAccountSync(app, settings)
        val structure = sync.getStructure(
            params.structure,
            params.params
        )
            .onStart { onState(state.copy(isLoading = true)) }
            .catch {
                // On failure an error event is sent and loading cleared, but catch completes the
                // flow normally, so the later loads still run.
                handlePermissionException(it, store.subscriptionManager, null) {}
                onEffect(StructureEvent.ShowError)
                onState(state.copy(isLoading = false))
            }

       // Each emission overwrites the ref, so only the last structure emitted is kept.
       structure.collect { structureRef.element = it }

        val packages = AppGraph.createLibraryIndex(app, settings)
            .invoke(true)
            .catch {
                handlePermissionException(it, store.subscriptionManager, null) {}
                onEffect(StructureEvent.ShowError)
                onState(state.copy(isLoading = false))
            }

       packages.collect { packagesRef.element = it }

        // Failures here are only printed; no error event or state change follows.
        AppGraph.createSubscriptionSource(app, settings)
            .getSubscriptions()
            .catch { e ->
                println("exception --> " + e)
            }
            .collect {
                // For example, three subscriptions with one inactive leave two stored.
                val validSubs = it.filter {
                    it.isActive
                }
                store.subscriptionManager.setSubscriptions(validSubs)
            }

        // Fields whose flows failed keep the refs' values, null for fresh refs, and isSubscribed
        // is read after setSubscriptions.
        state.copy(
            isLoading = false,
            structure = structureRef.element,
            purchasableSubscription = packagesRef.element,
            isSubscribed = store.subscriptionManager.state.value.isSubscribed
        ).let { onState(it) }

    }
}
