/*
 * Maps a failure from the MSS flow to a screen effect. Ktor client errors, which carry 4xx
 * responses, are decided here by status code; every other throwable is handed to
 * handlePermissionException.
 */
package app.account

import app.errors.handlePermissionException
import io.ktor.client.features.ClientRequestException as HttpClientException

internal class HandleMssFlowError(
  private val onEvent: (MyAccountEffect) -> Unit,
  private val store: MyAccountStore
  ) {
  suspend operator fun invoke(cause: Throwable) {
    if (cause is HttpClientException) {
      // 409 opens the status dialog with GenericERROR; any other client status, such as 404,
      // closes the screen.
      if (cause.response.status.value == 409) {
        onEvent(MyAccountEffect.OpenStatusSubscriptionDialog(ResultStatus.GenericERROR))
      } else {
        onEvent(MyAccountEffect.CloseScreen)
      }
    } else {
      // Declared locally and passed as onFailed while onRetry is null; invoking it emits
      // CloseScreen.
      class HandleMssFlowRetry(
        private val onEvent: (MyAccountEffect) -> Unit
      ) : () -> Unit {
        override fun invoke() {
          onEvent(MyAccountEffect.CloseScreen)
        }
      }
      handlePermissionException(
        throwable = cause,
        effectScope = store.sessionStore(),
        onRetry = null,
        onFailed = HandleMssFlowRetry(onEvent)
      )
    }
  }
}
