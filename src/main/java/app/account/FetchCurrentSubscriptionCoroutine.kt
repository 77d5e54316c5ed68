/*
 * Loads the current user's subscriptions and turns the result into screen state and effects. The
 * CoroutineScope invoke builds a flow from AppGraph.createSubscriptionSource, publishes a loading
 * state when collection starts, sends upstream failures to FetchSubscriptionErrorHandler and hands
 * each emitted list to SubscriptionCollector. Every state published here is a copy of the
 * constructor's initialState, so fields changed elsewhere since construction are not carried over.
 * The collector also writes each list into the store before branching on the intent that started
 * the fetch.
 */
package app.account

import app.di.AppDependencies
import app.di2.AppGraph
import app.errors.handlePermissionException
import content.models.CurrentUserSubscription
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

/**
 * The constructor values are passed unchanged to the nested helpers, and intent alone decides
 * which branch SubscriptionCollector takes.
 */
internal class FetchCurrentSubscriptionCoroutine(
  private val onStateChange: (MyAccountState) -> Unit,
  private val initialState: MyAccountState,
  private val store: MyAccountStore,
  private val onEvent: (MyAccountEffect) -> Unit,
  private val intent: MyAccountIntent
) {
  class FetchSubscriptionLoading(
    private val onStateChange: (MyAccountState) -> Unit,
    private val initialState: MyAccountState
    ) {
    operator fun invoke() {
      onStateChange(initialState.copy(isLoading = true))
    }
  }

  /**
   * As an extension on CoroutineScope it needs a scope receiver, and it suspends until the fetched
   * flow completes or its failure has been handled.
   */
  suspend operator fun CoroutineScope.invoke(deps: AppDependencies) {
    val mapper = AppGraph.mapper
    // onStart runs before the upstream fetch begins, so the loading state always comes first;
    // catch only sees upstream failures, so an exception thrown inside the collector propagates to
    // the caller instead.
    AppGraph.createSubscriptionSource(deps.application, deps.apiService)
      .fetch()
      .onStart { FetchSubscriptionLoading(onStateChange, initialState).invoke() }
      .catch { throwable ->
        FetchSubscriptionErrorHandler(
          initialState,
          store,
          onStateChange,
          onEvent
        ).invoke(throwable)
      }
      .collect { subscription ->
        SubscriptionCollector(store, intent, onStateChange, initialState, onEvent).emit(subscription)
      }
  }

  class FetchSubscriptionErrorHandler(
    private val initialState: MyAccountState,
    private val store: MyAccountStore,
    private val onStateChange: (MyAccountState) -> Unit,
    private val onEvent: (MyAccountEffect) -> Unit
    ) {

    /**
     * Passed as onRetry; when invoked it emits ReturnToAccount.
     */
    class FetchSubscriptionRetry(
      private val onEvent: (MyAccountEffect) -> Unit
    ) : () -> Unit {
      override fun invoke() {
        onEvent(MyAccountEffect.ReturnToAccount)
      }
    }

    /**
     * Passed as onFailed; when invoked it emits CloseScreen.
     */
    class FetchSubscriptionFailed(
      private val onEvent: (MyAccountEffect) -> Unit,
    ) : () -> Unit {
      override fun invoke() {
        onEvent(MyAccountEffect.CloseScreen)
      }
    }

    /**
     * Loading is cleared only once handlePermissionException has returned, whichever callback it
     * used; if that call throws, the state is left loading.
     */
    suspend operator fun invoke(cause: Throwable) {
      handlePermissionException(
        throwable = cause,
        effectScope = store.sessionStore(),
        onRetry = FetchSubscriptionRetry(onEvent),
        onFailed = FetchSubscriptionFailed(onEvent)
      )
      onStateChange(initialState.copy(isLoading = false))
    }
  }

  class SubscriptionCollector(
    private val store: MyAccountStore,
    private val intent: MyAccountIntent,
    private val onStateChange: (MyAccountState) -> Unit,
    private val initialState: MyAccountState,
    private val onEvent: (MyAccountEffect) -> Unit
    ) : FlowCollector<List<CurrentUserSubscription>> {
    /**
     * The list is stored before the intent check, so store.subscriptions is updated even for
     * intents that match neither branch, and HandleNotImplementedStatus can later republish it.
     */
    override suspend fun emit(subscription: List<CurrentUserSubscription>) {
      store.subscriptions = subscription
      // LoadAccount and Refresh publish the same state and differ only in the follow-up; any other
      // intent updates the store and publishes nothing.
      when (intent) {
        is MyAccountIntent.LoadAccount -> {
          onStateChange(
            initialState.copy(
              isLoading = false,
              currentUserSubscription = subscription
            )
          )
          onEvent(MyAccountEffect.ShowLoader)
        }

        is MyAccountIntent.Refresh -> {
          onStateChange(
            initialState.copy(
              isLoading = false,
              currentUserSubscription = subscription
            )
          )
          // The success dialog is requested as a new intent on the store rather than as a direct
          // effect through onEvent.
          store.sendIntent(MyAccountIntent.OpenStatusDialogIntent(ResultStatus.Success))
        }

        else -> {}
      }
    }
  }
}
