/*
 * Handles only a ktor server error whose status is 501: it ends loading, republishes
 * store.subscriptions and emits ShowSubscriptionEmpty. Any other cause, including a 500, produces
 * no state or effect.
 */
package app.account

import io.ktor.client.features.ServerResponseException as HttpServerException

internal class HandleNotImplementedStatus(
  private val cause : Throwable,
  private val onStateChange: (MyAccountState) -> Unit,
  private val store: MyAccountStore,
  private val initialState: MyAccountState,
  private val onEvent: (MyAccountEffect) -> Unit
  ) {
  suspend operator fun invoke() {
    // The cause is fixed at construction, so each instance checks a single throwable.
    if (cause is HttpServerException && cause.response.status.value == 501) {
      onStateChange(initialState.copy(isLoading = false, currentUserSubscription = store.subscriptions))
      onEvent(MyAccountEffect.ShowSubscriptionEmpty)
    }
  }
}
