/*
 * Handles each field edit: stores the new text, then dispatches CancelAuthentication whenever
 * textState is non-null.
 */
package app.login.dialog

import androidx.compose.runtime.MutableState
import app.auth5.AuthAction
import `in`.AuthFlowViewModel

class MsisdnInputListener(
    val viewModel: AuthFlowViewModel,
    val numberState: MutableState<String>,
    val textState: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(newValue: String) {
        numberState.value = newValue
        if (textState.value != null)
            viewModel.dispatch(AuthAction.CancelAuthentication)
    }

}
