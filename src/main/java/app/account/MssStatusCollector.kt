/*
 * Turns each MssSubscriptionResponse into exactly one effect: a success dialog for status 200,
 * otherwise closing the screen.
 */
package app.account

import kotlinx.coroutines.flow.FlowCollector
import subscription.models.MssSubscriptionResponse

internal class MssStatusCollector(
  private val store: MyAccountStore,
  private val onEvent: (MyAccountEffect) -> Unit
) : FlowCollector<MssSubscriptionResponse> {
  override suspend fun emit(
    mssSubscriptionResponse: MssSubscriptionResponse
  ) {  
    // With ?., a null response compares unequal to 200, so it closes the screen just as a status
    // such as 201 or 500 would.
    if (mssSubscriptionResponse.response?.status == 200) {
      onEvent(MyAccountEffect.OpenStatusSubscriptionDialog(ResultStatus.Success))
    } else {
      onEvent(MyAccountEffect.CloseScreen)
    }
  }
}
