/*
 * Turns load requests into background work: each recognised intent runs on Dispatchers.Default and
 * gets the state snapshot plus the state and effect publishers. Results reach the UI only through
 * onState and onEffect.
 */
package app.generic

import app.game.runOnDispatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import presentation.BaseStore
import app.domain.ArticleDto as Article
import subscription.models.PurchasableSubscription

class GenericStructureStore(
  scope: CoroutineScope,
) : BaseStore<GenericStructureState, LoadRequest, StructureEvent>(
  scope = scope,
  initialState = GenericStructureState(),
) {

  /** The session store the loads report to (see BaseStore.internalStore). */
  val subscriptionManager get() = internalStore()

  override suspend fun handleIntent(
    state: GenericStructureState,
    intent: LoadRequest,
    onState: StatePublisher<GenericStructureState>,
    onEffect: EffectPublisher<StructureEvent>,
  ) {
    // Any intent other than the two load requests falls into the empty else branch and is dropped.
    when(intent) {

      is LoadRequest.LoadStructure -> {
        // The lambda's argument is passed on as the environment, and current is the snapshot taken
        // when the intent arrived, not a live state.
        runOnDispatcher(Dispatchers.Default) {
          loadStructureCoroutine(
            params = intent,
            onState = onState,
            current = state,
            repository = this@GenericStructureStore,
            onEvent = onEffect,
            environment = it)
        }
      }

      is LoadRequest.LoadStructureForSubscriptionPackage -> {
        // Fresh refs are made for each request, so the loader fills them without seeing values
        // from earlier requests.
        val structureRef = Ref.ObjectRef<Article>()
        val packagesRef = Ref.ObjectRef<List<PurchasableSubscription>>()
        runOnDispatcher(Dispatchers.Default) {
          LoadSubscriptionPackageStructure(
            params = intent,
            onState = onState,
            state = state,
            structureRef,
            packagesRef,
            this@GenericStructureStore,
            onEffect
          ).invoke(it)
        }
      }
      else -> {}
    }

  }

}
