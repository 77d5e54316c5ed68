/*
 * Loads the user's profile data for the account screen by collecting the flow from
 * AppGraph.createSearchIndex invoked with fireUpdate = false. The loading state is published when
 * collection starts, failures go to FetchMyAccountErrorHandler, and each emitted profile goes to
 * MyAccountDataCollector. A successful emission only writes store.userProfileData and calls
 * neither onStateChange nor onEvent.
 */
package app.account

import app.di.AppDependencies
import app.di2.AppGraph
import app.errors.handlePermissionException
import app.userdata.UserDataProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

internal class FetchMyAccountDataCoroutine(
  private val initialState: MyAccountState,
  private val store: MyAccountStore,
  private val onStateChange: (MyAccountState) -> Unit,
  private val onEvent: (MyAccountEffect) -> Unit
) {
  class FetchMyAccountLoading(
    private val onStateChange: (MyAccountState) -> Unit,
    private val initialState: MyAccountState
    ) {
    operator fun invoke() {
      onStateChange(initialState.copy(isLoading = true))
    }
  }

  /**
   * The operator order matches the subscription fetch: loading before the upstream starts, catch
   * for upstream failures only, and collector exceptions propagate to the caller.
   */
  suspend operator fun CoroutineScope.invoke(deps: AppDependencies) {
    val mapper = AppGraph.mapper
    AppGraph.createSearchIndex(deps.application, deps.apiService)
      .invoke(fireUpdate = false)
      .onStart { FetchMyAccountLoading(onStateChange, initialState).invoke() }
      .catch { throwable ->
        FetchMyAccountErrorHandler(
          initialState,
          store,
          onStateChange,
          onEvent
        ).invoke(throwable)
      }
      .collect { profile -> MyAccountDataCollector(store).emit(profile) }
  }
  class MyAccountDataCollector(
    private val store: MyAccountStore
    ) : FlowCollector<UserDataProfile> {
    /**
     * Each emission overwrites the previous profile, so with several emissions the store keeps the
     * last one.
     */
    override suspend fun emit(profile: UserDataProfile) {
      store.userProfileData = profile
    }
  }

  class FetchMyAccountErrorHandler(
    private val initialState: MyAccountState,
    private val store: MyAccountStore,
    private val onStateChange: (MyAccountState) -> Unit,
    private val onEvent: (MyAccountEffect) -> Unit
    ) {
    
    /**
     * Passed as onRetry; when invoked it emits ReturnToAccount.
     */
    class FetchMyAccountRetry(
      private val onEvent: (MyAccountEffect) -> Unit
    ) : () -> Unit {
      override fun invoke() {
        onEvent(MyAccountEffect.ReturnToAccount)
      }
    }

    /**
     * Passed as onFailed; when invoked it emits CloseScreen.
     */
    class FetchMyAccountFailed(
      private val onEvent: (MyAccountEffect) -> Unit,
    ) : () -> Unit {
      override fun invoke() {
        onEvent(MyAccountEffect.CloseScreen)
      }
    }

    /**
     * After handlePermissionException returns, loading is cleared from the original initialState,
     * not from any state published in between.
     */
    suspend operator fun invoke(cause: Throwable) {
      handlePermissionException(
        throwable = cause,
        effectScope = store.sessionStore(),
        onRetry = FetchMyAccountRetry(onEvent),
        onFailed = FetchMyAccountFailed(onEvent)
      )
      onStateChange(initialState.copy(isLoading = false))
    }
  }
}
