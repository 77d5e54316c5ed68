/*
 * Initializer for a saveable progress state, returning a fresh MutableState that starts at 0f.
 */
package app.login.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object InitialProgress : () -> MutableState<Float> {
  override operator fun invoke(): MutableState<Float> = mutableStateOf(0f)
}
