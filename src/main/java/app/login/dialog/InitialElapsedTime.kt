/*
 * Initializer for a saveable elapsed-time state, returning a fresh MutableState that starts at 0L.
 */
package app.login.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object InitialElapsedTime : () -> MutableState<Long> {
  override operator fun invoke(): MutableState<Long> = mutableStateOf(0L)
}
